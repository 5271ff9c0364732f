/*
 * Holds one value tagged by kind. The single-int constructor makes an empty LinkedHashSet for kind
 * 3; for any other number it makes a RealPool on TaskScheduler.INSTANCE in minutes and resets kind
 * to 2. The other constructors take the value as given, and removeRoute and toString read it
 * according to kind.
 */
package app.util;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import checks.Checks;
import pool.RealPool;
import routing.RouteInfo;
import scheduling.TaskScheduler;

// kind 1 holds a name, kind 2 a connection pool, kind 3 a set of routes
public final class ConnectionPool {
    public int kind;
    public final Object value;

    public ConnectionPool(int i) {
        this.kind = i;
        if (i != 3) {
            this.kind = 2;
            this.value = new RealPool(TaskScheduler.INSTANCE, TimeUnit.MINUTES);
            return;
        }
        this.value = new LinkedHashSet();
    }

    /**
     * Locks this object while removing; the cast needs the kind-3 route set.
     */
    public final synchronized void removeRoute(RouteInfo route) {
        Checks.checkParameterNotNull("route", route);
        ((Set) this.value).remove(route);
    }

    public final String toString() {
        switch (this.kind) {
            case 1:
                return androidx.activity.e_2.h(new StringBuilder("<"), (String) this.value, '>');
            default:
                return super.toString();
        }
    }

    public ConnectionPool(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    public ConnectionPool(TimeUnit timeUnit) {
        this(new RealPool(TaskScheduler.INSTANCE, timeUnit));
    }

    public ConnectionPool(RealPool realPool) {
        this.kind = 2;
        this.value = realPool;
    }
}
