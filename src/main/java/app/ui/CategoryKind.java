/*
 * Three fixed kinds of category: events, leagues and country.
 */
package app.ui;

public enum CategoryKind {
    EVENTS, LEAGUES, COUNTRY;
}
