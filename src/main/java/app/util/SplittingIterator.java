/*
 * Splitting iterator over a character sequence that keeps the ConnectionPool given at construction
 * in splitter.
 */
package app.util;

public final class SplittingIterator extends BaseSplittingIterator {
    public final ConnectionPool splitter;

    public SplittingIterator(ConnectionPool connectionPool, TextSplitter textSplitter, CharSequence charSequence) {
        super(textSplitter, charSequence);
        this.splitter = connectionPool;
    }
}
