package app.ui

import android.view.View
import android.widget.TextView
import com.lorvano.app.CinemaGridActivity

/**
 * Focus listener for the chips of the cinema grid. Focused chips turn white;
 * unfocused chips turn gold when they match the current selection, gray otherwise.
 *   0: tab matching [CinemaGridActivity.selectedLetterTab], scaled up on focus
 *   1: 2026 year chip
 *   2: 2025 year chip
 *   3: movies tab
 *   4: series tab
 *   other: tab matching [CinemaGridActivity.selectedCategoryTab], scaled up on focus
 */
class CinemaFocusListener(
    private val activity: CinemaGridActivity,
    private val focusRowIndex: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // This listener must only be attached to TextViews, because any other view, or null, fails
        // this cast.
        val tv = v as TextView
        val PEARL = 0xFF888888.toInt()
        val ACTIVE_GOLD = 0xFFE8734A.toInt()
        // Only the letter row and category rows zoom to 1.15x on focus and reset to 1x on blur.
        // Year and tab chips never scale.
        when (focusRowIndex) {
            0 -> { // letter row
                if (hasFocus) {
                    tv.setTextColor(0xFFFFFFFF.toInt())
                    tv.scaleX = 1.15f; tv.scaleY = 1.15f
                } else {
                    tv.scaleX = 1f; tv.scaleY = 1f
                    // This compares by reference, so the chip turns gold only if it is the
                    // selected tab view itself.
                    tv.setTextColor(if (v == activity.selectedLetterTab) ACTIVE_GOLD else PEARL)
                }
            }
            1 -> { // 2026 year chip
                if (hasFocus) {
                    tv.setTextColor(0xFFFFFFFF.toInt())
                } else {
                    // The color is recomputed only when focus changes. If the selection changes
                    // while the chip is unfocused, this listener will not recolor it.
                    tv.setTextColor(if (activity.selectedYear == 2026) ACTIVE_GOLD else PEARL)
                }
            }
            2 -> { // 2025 year chip
                if (hasFocus) {
                    tv.setTextColor(0xFFFFFFFF.toInt())
                } else {
                    tv.setTextColor(if (activity.selectedYear == 2025) ACTIVE_GOLD else PEARL)
                }
            }
            3 -> { // Movies tab
                if (hasFocus) {
                    tv.setTextColor(0xFFFFFFFF.toInt())
                } else {
                    tv.setTextColor(if (!activity.seriesTabSelected) ACTIVE_GOLD else PEARL)
                }
            }
            4 -> { // Series tab
                if (hasFocus) {
                    tv.setTextColor(0xFFFFFFFF.toInt())
                } else {
                    tv.setTextColor(if (activity.seriesTabSelected) ACTIVE_GOLD else PEARL)
                }
            }
            else -> { // category row
                if (hasFocus) {
                    tv.setTextColor(0xFFFFFFFF.toInt())
                    tv.scaleX = 1.15f; tv.scaleY = 1.15f
                } else {
                    tv.scaleX = 1f; tv.scaleY = 1f
                    tv.setTextColor(if (v == activity.selectedMonthTab) ACTIVE_GOLD else PEARL)
                }
            }
        }
    }
}
