package app.ui

import android.graphics.drawable.GradientDrawable
import android.view.View

/** The profile button's focus styling: its rounded background takes [focusedColor] while focused, [color] otherwise. */
class ProfileFocusListener(private val button: View, private val focusedColor: Int, private val color: Int) : View.OnFocusChangeListener {
    /**
     * The view whose focus changed is ignored; only [button]'s background is recoloured, and only
     * when it is a GradientDrawable.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        (button.background as? GradientDrawable)?.setColor(if (hasFocus) focusedColor else color)
    }
}
