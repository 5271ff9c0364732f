/*
 * Enum of two player modes; MINI has ordinal 0 and FULLSCREEN 1.
 */
package app.ui;

public enum PlayerMode {
    MINI,
    FULLSCREEN
}
