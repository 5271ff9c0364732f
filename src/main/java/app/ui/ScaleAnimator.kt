package app.ui

import android.view.View

/** Animates a view's scale, as FocusStyleListener's grow-on-focus types do. */
object ScaleAnimator {
    fun animate(view: View, scaleX: Float, scaleY: Float, duration: Long) {
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration).start()
    }
}
