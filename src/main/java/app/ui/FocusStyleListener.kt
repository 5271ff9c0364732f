/*
 * Maps each numeric type to a visual reaction applied when the attached view gains or loses focus:
 * text colour, alpha, instant or animated scale, background tint, or a child label's visibility.
 * Each branch sets a fixed unfocused state on blur, so repeated focus changes never stack scale.
 * The listener keeps no state besides the type, so one instance can serve many views of the same
 * kind.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

// Focus styling shared by several screens; type selects which style applies.
class FocusStyleListener(private val type: Int) : View.OnFocusChangeListener {
    /**
     * The casts depend only on type, so attaching a TextView-based type to any other kind of view
     * throws ClassCastException.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (type) {
            // Focused text is white in every text-only branch. Unfocused text uses 0xFF888888 for
            // types 0 and 19, 0xFFAAAAAA for types 1–6 and 16–18, and 0xFFCCCCCC for type 15.
            0 -> {
                (view as TextView).setTextColor(if (hasFocus) Color.WHITE else 0xFF888888.toInt())
            }
            1 -> {
                (view as TextView).setTextColor(if (hasFocus) Color.WHITE else 0xFFAAAAAA.toInt())
            }
            2 -> {
                (view as TextView).setTextColor(if (hasFocus) Color.WHITE else 0xFFAAAAAA.toInt())
            }
            3 -> {
                (view as TextView).setTextColor(if (hasFocus) Color.WHITE else 0xFFAAAAAA.toInt())
            }
            4 -> {
                (view as TextView).setTextColor(if (hasFocus) Color.WHITE else 0xFFAAAAAA.toInt())
            }
            5 -> {
                (view as TextView).setTextColor(if (hasFocus) Color.WHITE else 0xFFAAAAAA.toInt())
            }
            6 -> {
                (view as TextView).setTextColor(if (hasFocus) Color.WHITE else 0xFFAAAAAA.toInt())
            }
            // Type 7 drops unfocused views to 0.7 alpha and passes 1.03 or 1.0 on both axes to
            // ScaleAnimator with 150L.
            7 -> {
                (view as View).alpha = if (hasFocus) 1.0f else 0.7f
                val s = if (hasFocus) 1.03f else 1.0f
                ScaleAnimator.animate(view, s, s, 150L)
            }
            // Types 8 to 11 set the scale instantly to 1.08, 1.15, 1.2 and 1.03 respectively, and
            // return to 1.0 on blur.
            8 -> {
                if (hasFocus) {
                    view.scaleX = 1.08f
                    view.scaleY = 1.08f
                } else {
                    view.scaleX = 1.0f
                    view.scaleY = 1.0f
                }
            }
            9 -> {
                val s = if (hasFocus) 1.15f else 1.0f
                view.scaleX = s
                view.scaleY = s
            }
            10 -> {
                if (hasFocus) {
                    view.scaleX = 1.2f
                    view.scaleY = 1.2f
                } else {
                    view.scaleX = 1.0f
                    view.scaleY = 1.0f
                }
            }
            11 -> {
                val s = if (hasFocus) 1.03f else 1.0f
                view.scaleX = s
                view.scaleY = s
            }
            // The view's background must already be a GradientDrawable; it is recoloured between
            // the two parsed hex colours while the view also scales to 1.2.
            12 -> {
                (view.background as GradientDrawable).setColor(
                    if (hasFocus) Color.parseColor("#E8734A") else Color.parseColor("#333333")
                )
                val s = if (hasFocus) 1.2f else 1.0f
                view.scaleX = s
                view.scaleY = s
            }
            // Expects a LinearLayout whose first child is a FrameLayout holding at least two
            // children. The child at index 1 shows only while focused, and INVISIBLE keeps its
            // space so the layout does not shift.
            13 -> {
                val layout = view as LinearLayout
                val frame = layout.getChildAt(0) as FrameLayout
                val plusLabel = frame.getChildAt(1)
                plusLabel.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
                val s = if (hasFocus) 1.05f else 1.0f
                layout.scaleX = s
                layout.scaleY = s
            }
            // Colour, background and scale change together; on blur the background goes
            // transparent so the focused fill is removed.
            14 -> {
                if (hasFocus) {
                    (view as TextView).setTextColor(Color.WHITE)
                    view.setBackgroundColor(0xFF444444.toInt())
                    view.scaleX = 1.15f
                    view.scaleY = 1.15f
                } else {
                    (view as TextView).setTextColor(0xFFAAAAAA.toInt())
                    view.setBackgroundColor(Color.TRANSPARENT)
                    view.scaleX = 1.0f
                    view.scaleY = 1.0f
                }
            }
            15 -> {
                (view as TextView).setTextColor(if (hasFocus) Color.WHITE else 0xFFCCCCCC.toInt())
            }
            16 -> {
                (view as TextView).setTextColor(if (hasFocus) Color.WHITE else 0xFFAAAAAA.toInt())
            }
            17 -> {
                (view as TextView).setTextColor(if (hasFocus) Color.WHITE else 0xFFAAAAAA.toInt())
            }
            18 -> {
                (view as TextView).setTextColor(if (hasFocus) Color.WHITE else 0xFFAAAAAA.toInt())
            }
            19 -> {
                (view as TextView).setTextColor(if (hasFocus) Color.WHITE else 0xFF888888.toInt())
            }
            else -> {
                // Any other type, including negative ones, falls back to passing 1.04 or 1.0 to
                // ScaleAnimator with 180L.
                ScaleAnimator.animate(view, if (hasFocus) 1.04f else 1.0f, if (hasFocus) 1.04f else 1.0f, 180L)
            }
        }
    }
}
