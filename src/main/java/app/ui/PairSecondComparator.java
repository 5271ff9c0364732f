package app.ui;

import java.util.Comparator;

public final class PairSecondComparator implements Comparator {
    public final Comparator $this_then;

    public PairSecondComparator(androidx.recyclerview.widget.q_2 comparator) {
        this.$this_then = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        int compare = this.$this_then.compare(a, b);
        // Ties on the given comparator are broken by comparing the pairs' second elements as
        // Comparable.
        return compare != 0 ? compare : m1.i_2.r((Comparable) ((w1.b_2) a).d, (Comparable) ((w1.b_2) b).d);
    }
}
