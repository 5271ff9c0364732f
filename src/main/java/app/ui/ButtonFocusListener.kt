package app.ui

import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Focus style of the profile button in the browse screens' top bar: the accent colour while it
 * has focus, the profile's avatar colour [color] otherwise.
 */
class ButtonFocusListener(private val color: Int) : View.OnFocusChangeListener {
    /**
     * A background that is not a GradientDrawable is left unchanged; the focus accent is fixed,
     * not taken from [color].
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        (view.background as? GradientDrawable)?.setColor(if (hasFocus) 0xFFE8734A.toInt() else color)
    }
}
