/*
 * Comparator that uses the wrapped comparator first and breaks ties by the Pairs' second values,
 * with nulls first; both arguments must be Pairs whose second values are Comparable.
 */
package app.ui;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PairSecondComparator implements Comparator {
    public final Comparator $this_then;

    public PairSecondComparator(Comparator comparator) {
        this.$this_then = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        int compare = this.$this_then.compare(a, b);
        return compare != 0 ? compare : ComparisonsKt.compareValues((Comparable) ((Pair) a).getSecond(), (Comparable) ((Pair) b).getSecond());
    }
}
