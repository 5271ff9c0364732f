/*
 * Sizes and places a player view when run. Type 0 puts a LiveTvActivity's player over its hole and
 * gives the click target the same size. Any other type gives a MainActivity's player new frame
 * params. All sizes and offsets come from the constructor.
 */
package app.ui

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import com.lorvano.app.LiveTvActivity
import com.lorvano.app.MainActivity

class PlayerLayoutRunnable(private val target: Activity, private val offsetX: Int, private val offsetY: Int, private val width: Int, private val height: Int, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> { // LiveTvActivity: coloca el reproductor sobre el hueco del reproductor
                // If the target is of another class, this cast throws ClassCastException.
                target as LiveTvActivity
                val holeLoc = IntArray(2)
                target.playerHole.getLocationInWindow(holeLoc)
                val contentLoc = IntArray(2)
                target.contentArea.getLocationInWindow(contentLoc)
                // The hole's window position minus the content area's gives the hole's offset
                // inside that area. For example, a hole at x 300 and content at x 100 give holeX
                // 200, and an offsetX of 10 then gives leftMargin 210.
                val holeX = holeLoc[0] - contentLoc[0]
                val holeY = holeLoc[1] - contentLoc[1]
                
                val tvLp = (target.playerView.layoutParams as FrameLayout.LayoutParams).apply {
                    this.width = this@PlayerLayoutRunnable.width
                    this.height = this@PlayerLayoutRunnable.height
                    gravity = Gravity.TOP or Gravity.START
                    leftMargin = holeX + offsetX
                    topMargin = holeY + offsetY
                }
                target.playerView.layoutParams = tvLp
                val clickLp = (target.playerClickTarget.layoutParams as FrameLayout.LayoutParams).apply {
                    this.width = this@PlayerLayoutRunnable.width
                    this.height = this@PlayerLayoutRunnable.height
                    gravity = Gravity.TOP or Gravity.START
                    // The click target uses only the offsets, without the hole position.
                    leftMargin = offsetX
                    topMargin = offsetY
                    bottomMargin = 0
                }
                target.playerClickTarget.layoutParams = clickLp
            }
            else -> { // MainActivity
                target as MainActivity
                // A null playerView is skipped. Otherwise offsetX and offsetY become the new
                // params' width and height, and the width and height fields become its left and
                // top margins.
                target.playerView?.let { playerView ->
                    val params = FrameLayout.LayoutParams(offsetX, offsetY).apply {
                        leftMargin = this@PlayerLayoutRunnable.width
                        topMargin = this@PlayerLayoutRunnable.height
                    }
                    playerView.layoutParams = params
                }
            }
        }
    }
}
