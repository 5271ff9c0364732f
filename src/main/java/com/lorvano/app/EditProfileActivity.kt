/*
 * Builds the profile editor: it copies the extras into fields, draws one round swatch per palette
 * colour and one tile per emoji plus a leading no-emoji tile, then wires save and cancel. Each
 * swatch and emoji listener is handed the whole list of swatches or tiles and its own view.
 * updateAvatarPreview reads avatar, emoji and currentName, so those fields are set before its
 * first call. The coroutine scope lives only until onDestroy.
 */
package com.lorvano.app

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ActionClickListener
import app.ui.ColorChoiceListener
import app.ui.EmojiClickListener
import app.ui.MultiActionClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Edits a profile's name, colour and emoji (extras `profile_id`, `profile_name`,
 * `profile_avatar`, `profile_emoji`); a save ends with RESULT_OK.
 */
class EditProfileActivity : Activity() {
    /**
     * Main-thread scope for this screen; onDestroy cancels it, which stops any coroutine still
     * running in it.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmField
    var profileId = 0
    @JvmField
    var currentName = ""
    /** The colour key, one of [ProfileSelectorActivity.paletteNames]. */
    @JvmField
    var avatar = "blue"
    /** The chosen emoji; null shows the name's initial. */
    @JvmField
    var emoji: String? = null
    private lateinit var avatarPreview: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        // Without the extra the id stays 0.
        profileId = intent.getIntExtra("profile_id", 0)
        currentName = intent.getStringExtra("profile_name") ?: ""
        // A missing extra keeps the default "blue" instead of null.
        avatar = intent.getStringExtra("profile_avatar") ?: avatar
        emoji = intent.getStringExtra("profile_emoji")
        avatarPreview = findViewById(R.id.avatarPreview)
        val nameInput = findViewById<EditText>(R.id.editProfileName)
        nameInput.setText(currentName)
        val density = resources.displayMetrics.density

        val colorContainer = findViewById<LinearLayout>(R.id.colorContainer)
        val colorViews = ArrayList<View>()
        for (key in ProfileSelectorActivity.paletteNames) {
            val swatch = View(this)
            // Swatches are 40 dp with a 10 dp gap; at density 2 that is 80 px squares 20 px apart,
            // and the current colour's ring is 6 px wide.
            val params = LinearLayout.LayoutParams((40 * density).toInt(), (40 * density).toInt())
            params.marginEnd = (10 * density).toInt()
            swatch.layoutParams = params
            swatch.isFocusable = true
            swatch.isClickable = true
            val background = GradientDrawable()
            background.shape = GradientDrawable.OVAL
            // A key with no entry in profileColors is painted grey.
            background.setColor(ProfileSelectorActivity.profileColors[key] ?: Color.GRAY)
            if (key == avatar) background.setStroke((3 * density).toInt(), 0xFFFFFFFF.toInt())
            swatch.background = background
            swatch.setOnClickListener(ColorChoiceListener(this, key, colorViews, swatch, density))
            // The list is filled after the listener is made, but the listener holds this same
            // list, so by the time of a click it sees every swatch.
            colorViews.add(swatch)
            colorContainer.addView(swatch)
        }

        // The first choice, "Aa", is no emoji: the avatar shows the name's initial.
        val emojiGrid = findViewById<GridLayout>(R.id.emojiGrid)
        val emojiViews = ArrayList<TextView>()
        // The empty string comes first and stands for "no emoji", so the emoji grid has one more
        // tile than avatarEmojis.
        for (choice in listOf("") + ProfileSelectorActivity.avatarEmojis) {
            val item = TextView(this)
            item.text = if (choice.isEmpty()) "Aa" else choice
            item.textSize = 22f
            item.setTextColor(Color.WHITE)
            item.gravity = Gravity.CENTER
            val params = GridLayout.LayoutParams()
            params.width = (44 * density).toInt()
            params.height = (44 * density).toInt()
            params.rightMargin = (4 * density).toInt()
            params.bottomMargin = (4 * density).toInt()
            item.layoutParams = params
            item.isFocusable = true
            item.isClickable = true
            val background = GradientDrawable()
            background.cornerRadius = 6 * density
            // A null emoji compares as "", so with no emoji chosen the "Aa" tile gets the accent
            // colour.
            background.setColor(Color.parseColor(if (choice == (emoji ?: "")) "#E8734A" else "#222222"))
            item.background = background
            item.setOnClickListener(EmojiClickListener(this, choice, emojiViews, item, 0))
            emojiViews.add(item)
            emojiGrid.addView(item)
        }

        // Save gets both the name field and the activity, so it reads the typed name at click
        // time, not currentName.
        findViewById<View>(R.id.btnSave).setOnClickListener(MultiActionClickListener(nameInput, 3, this))
        findViewById<View>(R.id.btnCancel).setOnClickListener(ActionClickListener(0, this))
        // Runs after all fields are read from the extras, so the first preview matches them.
        updateAvatarPreview()
        nameInput.requestFocus()
    }

    /** The preview shows the emoji (or the initial) on the chosen colour. */
    fun updateAvatarPreview() {
        // With no emoji the preview shows the name's first letter in upper case, e.g. "ana" gives
        // "A"; an empty name shows "?".
        avatarPreview.text = emoji ?: (currentName.firstOrNull()?.uppercase() ?: "?")
        val background = GradientDrawable()
        background.cornerRadius = 12 * resources.displayMetrics.density
        // An avatar key outside the palette falls back to grey, as the swatches do.
        background.setColor(ProfileSelectorActivity.profileColors[avatar] ?: Color.GRAY)
        avatarPreview.background = background
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no scope work continues while the activity is torn
        // down.
        scope.cancel()
        super.onDestroy()
    }
}
