/*
 * Handles remote-control keys on carousel cards, with behaviour chosen by kind; returning true
 * consumes the key so focus does not move. Kind 0 captures DPAD_RIGHT and, on key down, focuses a
 * visible btnScrollTop found under the highest View ancestor. Every other kind consumes DPAD_LEFT
 * only on the card at adapter position 0, on both key down and key up.
 */
package app.tv.home

import android.view.KeyEvent
import android.view.View
import com.lorvano.app.R

class DpadKeyListener(
    val kind: Int,
    val target: Any
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean =
        when (kind) {
            0 -> {
                val adapter = target as BrowseCarouselAdapter
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        var parent = v
                        // Stops at the highest ancestor whose own parent is not a View.
                        while (parent.parent is android.view.View) parent = parent.parent as android.view.View
                        parent.findViewById<android.view.View>(com.lorvano.app.R.id.btnScrollTop)?.let {
                            if (it.visibility == android.view.View.VISIBLE) it.requestFocus()
                        }
                    }
                    true
                } else false
            }
            1 -> {
                val holder = target as PosterCardHolder
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT && holder.bindingAdapterPosition == 0
            }
            else -> {
                val holder = target as androidx.recyclerview.widget.RecyclerView.ViewHolder
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    holder.bindingAdapterPosition == 0
                } else keyCode == KeyEvent.KEYCODE_DPAD_LEFT && holder.bindingAdapterPosition == 0
            }
        }
}
