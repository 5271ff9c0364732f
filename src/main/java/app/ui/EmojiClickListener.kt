/*
 * A single click listener serves three pickers, and mode decides how its loosely typed fields are
 * cast and used. The second constructor takes mode explicitly and carries a target, the shared
 * tile list and the clicked tile. The first constructor fixes mode 1 and reuses the same fields
 * for a category id and an adapter. If mode and arguments are paired wrongly, the casts in onClick
 * throw ClassCastException at click time.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.lorvano.app.EditProfileActivity
import com.lorvano.app.PhoneEventActivity
import kotlin.jvm.internal.Ref

// Mode 0: emoji picker of the profile editor, 1: event category filter, any other: emoji picker of the profile selector
class EmojiClickListener : View.OnClickListener {
    val mode: Int
    val target: Any?
    val emoji: String
    /**
     * In mode 1 this holds the category id, not views; in every other mode it is the list of tiles
     * to repaint.
     */
    val emojiViews: Any?
    val view: Any?
    constructor(target: PhoneEventActivity, categoryId: Int?, adapter: EventBrowseAdapter2, name: String) {
        this.mode = 1
        this.target = target
        this.emojiViews = categoryId
        this.view = adapter
        this.emoji = name
    }
    constructor(target: Any, emoji: String, emojiViews: ArrayList<TextView>, view: TextView, mode: Int) {
        this.mode = mode
        this.target = target
        this.emoji = emoji
        this.emojiViews = emojiViews
        this.view = view
    }
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val activity = target as EditProfileActivity
                @Suppress("UNCHECKED_CAST")
                val list = emojiViews as List<TextView>
                val item = this.view as TextView
                // An empty emoji string is stored as null.
                activity.emoji = emoji.takeIf { it.isNotEmpty() }
                // Every tile is reset first, so that only the clicked tile keeps the highlight
                // colour.
                list.forEach {
            val b = it.background as GradientDrawable
            b.setColor(Color.parseColor("#222222"))
        }
                val b = item.background as GradientDrawable
                b.setColor(Color.parseColor("#E8734A"))
                activity.updateAvatarPreview()
            }
            1 -> {
                val act = target as PhoneEventActivity
                val categoryId = emojiViews as Int?
                val adapter = this.view as EventBrowseAdapter2
                // A null categoryId selects all events and sets the fixed header text; any other
                // id puts the name passed as emoji in the header.
                act.selectedCategoryId = categoryId
                adapter.notifyDataSetChanged()
                act.applyFilters()
                act.headerTitle?.text = if (categoryId == null) "Todos los eventos" else emoji
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val opt = target as Ref.ObjectRef<String>
                @Suppress("UNCHECKED_CAST")
                val container = emojiViews as List<TextView>
                val options = this.view as TextView
                opt.element = emoji
                container.forEach { (it.background as GradientDrawable).setColor(Color.parseColor("#1A1A1A")) }
                (options.background as GradientDrawable).setColor(Color.parseColor("#444444"))
            }
        }
    }
}
