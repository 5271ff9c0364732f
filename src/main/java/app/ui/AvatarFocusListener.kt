/*
 * Highlights a profile avatar while it has focus. On focus it gives the border drawable a white
 * stroke three times strokeWidth, shows the border and scales the frame to 105%. On focus loss it
 * hides the border and resets the scale to 1.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import com.lorvano.app.ProfileSelectorActivity

class AvatarFocusListener(private val border: View, private val strokeWidth: Float, private val avatarFrame: FrameLayout) : View.OnFocusChangeListener {
    /**
     * The border's background must be a GradientDrawable or the cast throws. INVISIBLE keeps the
     * border's layout space, so hiding it never shifts the avatar.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) { val gd = ProfileSelectorActivity.profileColors; if (hasFocus) { (border.background as GradientDrawable).setStroke((3 * strokeWidth).toInt(), Color.WHITE); border.visibility = View.VISIBLE; val scale = 1.05f; avatarFrame.scaleX = scale; avatarFrame.scaleY = scale } else { border.visibility = View.INVISIBLE; val scale = 1.0f; avatarFrame.scaleX = scale; avatarFrame.scaleY = scale } }
}
