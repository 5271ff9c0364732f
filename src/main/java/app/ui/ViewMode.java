package app.ui;

/**
 * ViewMode — Modo de vista: resumen o reproductor.
 */
public enum ViewMode {
    /**
     * Whether the screen shows the overview or the player.
     */
    OVERVIEW, PLAYER;
}
