/*
 * Click handler for one avatar color swatch. It stores the swatch key as the avatar, clears the
 * stroke on every swatch, outlines its own view in white at three times strokeWidth, then
 * refreshes the preview.
 */
package app.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.lorvano.app.EditProfileActivity

class ColorChoiceListener(
    private val activity: EditProfileActivity,
    private val key: String,
    private val colorViews: ArrayList<View>,
    private val view: View,
    private val strokeWidth: Float,
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.avatar = key
        colorViews.forEach { (it.background as GradientDrawable).setStroke(0, 0) }
        (this.view.background as GradientDrawable).setStroke((3 * strokeWidth).toInt(), 0xFFFFFFFF.toInt())
        activity.updateAvatarPreview()
    }
}
