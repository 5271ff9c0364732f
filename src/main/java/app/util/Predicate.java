/*
 * Single-method test deciding whether a given object matches.
 */
package app.util;

public interface Predicate {
    boolean apply(Object obj);
}
