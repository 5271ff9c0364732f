package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Builds asynchronous [Handler]s for a [Looper].
 */
object MainThreadUtil {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Creating the main-thread handler may fail; the failure is ignored.
        runCatching { HandlerContext(createMainHandler(Looper.getMainLooper())) }.getOrNull()
    }

    /** Build an asynchronous [Handler] for [looper] through reflection, falling back to a plain one. */
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // API 28+: Handler.createAsync
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Reflection keeps this call compiling against SDKs without createAsync; any failure
            // propagates to the caller.
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        // Older releases: the (Looper, Callback, boolean async) constructor, if present.
        val ctor = try {
            // Boolean::class.java is the primitive boolean, matching the hidden (Looper, Callback,
            // boolean) signature.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java,
            )
        } catch (e: NoSuchMethodException) {
            // Without the async constructor the handler is synchronous.
            return Handler(looper)
        }
        // Passing true marks messages asynchronous so sync barriers do not delay them.
        return ctor.newInstance(looper, null, true)
    }
}
