/*
 * A logical AND over a list of predicates: apply tests them in list order and returns false at the
 * first one that fails, so later ones are never called. An empty list accepts every object.
 * Equality and hash code follow the list, and toString prints the components comma-separated
 * inside Predicates.and(...).
 */
package app.util;

import java.io.Serializable;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable {
    /**
     * Every element must be a Predicate, because apply casts each one.
     */
    public final List components;

    public AndPredicate(List list) {
        this.components = list;
    }

    public final boolean apply(Object obj) {
        int i = 0;
        while (true) {
            List list = this.components;
            if (i >= list.size()) {
                return true;
            }
            if (!((Predicate) list.get(i)).apply(obj)) {
                return false;
            }
            i++;
        }
    }

    public final boolean equals(Object obj) {
        return obj instanceof AndPredicate ? this.components.equals(((AndPredicate) obj).components) : false;
    }

    public final int hashCode() {
        return this.components.hashCode() + 306654252;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Predicates.and(");
        boolean z = true;
        for (Object next : this.components) {
            if (!z) {
                sb.append(',');
            }
            sb.append(next);
            z = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
