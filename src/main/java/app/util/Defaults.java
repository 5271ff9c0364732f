/*
 * Holds a zero constant; loading the class also creates a logger.
 */
package app.util;

import java.util.logging.Logger;

public abstract class Defaults {
    static {
        Logger.getLogger(Defaults.class.getName());
    }

    public static final int ZERO = 0;
}
