package app.ui

import android.view.View

/** Animates a view's scale to the given values over [duration] ms (the focus styles' grow). */
object ScaleAnimator {
    @JvmStatic
    fun animate(view: View, scaleX: Float, scaleY: Float, duration: Long) {
        // Each call starts from the current scale, so a new call retargets a running animation.
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration).start()
    }
}
