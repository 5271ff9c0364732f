/*
 * Enum of five browse sections; each constant's ordinal follows declaration order.
 */
package app.ui;

public enum BrowseSection {
    LIVE,
    POPULAR,
    FAVORITOS,
    RECIENTES,
    CATEGORY
}
