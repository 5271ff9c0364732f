/*
 * Shows the account's profiles as tiles, lets the user pick one, and then opens the main screen or
 * returns to login. onCreate inflates the layout, launches ProfileListCall and syncProfileAccount
 * on a main-thread coroutine scope, and checks the stored expiry date. renderProfiles rebuilds the
 * tiles from the public profiles field, and updateFocusHighlight later marks the tile whose id
 * equals focusedProfileId. Tiles are tagged with their profile id and keep a fixed child order
 * that updateFocusHighlight depends on. Choosing a profile stores it in the lorvano_app
 * preferences and in ApiProvider, while key 4 either closes the menu or clears the session.
 */
package com.lorvano.app

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView


import com.lorvano.app.api.ApiProvider

import app.ui.ActionClickListener
import app.ui.AvatarFocusListener
import app.ui.FocusStyleListener
import app.ui.syncProfileAccount
import app.ui.ProfileFocusRunnable
import app.ui.ProfileItemClickListener
import app.ui.ProfileListCall


import com.lorvano.app.models.UserProfile

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ProfileSelectorActivity : Activity() {

    @JvmField var profiles: List<UserProfile> = emptyList()
    /**
     * -1 means no profile is highlighted; onKeyDown resets it to -1, and updateFocusHighlight
     * compares each tile's tag against it.
     */
    @JvmField var focusedProfileId = -1
    /**
     * Bound to Dispatchers.Main, so launched blocks run on the UI thread; onDestroy cancels the
     * scope, which stops any launch still pending.
     */
    @JvmField val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    lateinit var profilesContainer: LinearLayout
    lateinit var menuContainer: LinearLayout
    lateinit var expiryWarning: TextView

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        getWindow().addFlags(128)
        getWindow().getDecorView().setSystemUiVisibility(4102)
        setContentView(R.layout.activity_profile_selector)
        profilesContainer = findViewById(R.id.profilesContainer)
        menuContainer = findViewById(R.id.menuContainer)
        expiryWarning = findViewById(R.id.expiryWarning)
        // A missing device_mode counts as "tv"; any other value shrinks the title to 20sp and sets
        // a 24dp bottom margin, for example 48px at density 2.0. If titleText is absent or its
        // params are not LinearLayout params, the step is skipped.
        if (getSharedPreferences("lorvano_app", 0).getString("device_mode", "tv") != "tv") {
            val textView = findViewById<TextView>(R.id.titleText)
            if (textView != null) {
                textView.setTextSize(20.0f)
                val bottomMargin = (24 * textView.getResources().getDisplayMetrics().density).toInt()
                val layoutParams = textView.getLayoutParams() as? LinearLayout.LayoutParams
                if (layoutParams != null) {
                    layoutParams.bottomMargin = bottomMargin
                }
            }
        }
        // Main-dispatcher launches are queued rather than run inline, so updateExpiryWarning runs
        // before either launched block.
        coroutineScope.launch { ProfileListCall() }
        updateExpiryWarning()
        coroutineScope.launch { syncProfileAccount() }
    }

    /**
     * Clears both containers and the menu, then builds either a single add tile when there are no
     * profiles or one column per profile; every size is a dp value multiplied by density.
     */
    fun renderProfiles() {
        profilesContainer.removeAllViews()
        menuContainer.removeAllViews()
        menuContainer.setVisibility(8)
        val density = getResources().getDisplayMetrics().density
        if (profiles.isEmpty()) {
            profilesContainer.removeAllViews()
            val emptyLayout = LinearLayout(this)
            emptyLayout.setOrientation(1)
            emptyLayout.setGravity(17)
            val hintText = TextView(this)
            hintText.setText("Crea tu perfil para comenzar")
            hintText.setTextSize(16.0f)
            hintText.setTextColor(Color.parseColor("#888888"))
            hintText.setGravity(17)
            val hintParams = LinearLayout.LayoutParams(-2, -2)
            hintParams.bottomMargin = (24 * density).toInt()
            hintText.setLayoutParams(hintParams)
            emptyLayout.addView(hintText)
            val row = LinearLayout(this)
            row.setOrientation(0)
            row.setGravity(17)
            // At density 2.0 the tile is 240px square and the border 6px, so the plus text is
            // 228px square and inset 6px on each side; its corners are 24 - 4 = 20px, so they sit
            // inside the 24px outer corners.
            val tileSize = (120 * density).toInt()
            val cornerRadius = 12 * density
            val borderWidth = (3 * density).toInt()
            // Tile that lets the user create the first profile
            val addTile = LinearLayout(this)
            addTile.setOrientation(1)
            addTile.setGravity(17)
            addTile.setFocusable(true)
            addTile.setClickable(true)
            addTile.setLayoutParams(LinearLayout.LayoutParams((130 * density).toInt(), -2))
            addTile.setOnFocusChangeListener(FocusStyleListener(13))
            addTile.setOnClickListener(ActionClickListener(1, this))
            val addFrame = FrameLayout(this)
            addFrame.setLayoutParams(LinearLayout.LayoutParams(tileSize, tileSize))
            val plusText = TextView(this)
            val plusParams = FrameLayout.LayoutParams(tileSize - (borderWidth * 2), tileSize - (borderWidth * 2))
            plusParams.leftMargin = borderWidth
            plusParams.topMargin = borderWidth
            plusParams.rightMargin = borderWidth
            plusParams.bottomMargin = borderWidth
            plusText.setLayoutParams(plusParams)
            plusText.setGravity(17)
            plusText.setText("+")
            plusText.setTextSize(48.0f)
            plusText.setTextColor(Color.parseColor("#888888"))
            val plusBackground = GradientDrawable()
            plusBackground.setShape(0)
            val innerRadii = FloatArray(8)
            for (index in 0 until 8) {
                innerRadii[index] = cornerRadius - (2 * density)
            }
            plusBackground.setCornerRadii(innerRadii)
            plusBackground.setColor(Color.parseColor("#2A2A2A"))
            plusBackground.setStroke((2 * density).toInt(), Color.parseColor("#444444"))
            plusText.setBackground(plusBackground)
            addFrame.addView(plusText)
            // Added after plusText, so this stroked overlay is child 1 of the frame and draws on
            // top of it, with the same outer size and radius.
            val focusBorder = View(this)
            focusBorder.setLayoutParams(FrameLayout.LayoutParams(tileSize, tileSize))
            val borderBackground = GradientDrawable()
            borderBackground.setShape(0)
            val outerRadii = FloatArray(8)
            for (index in 0 until 8) {
                outerRadii[index] = cornerRadius
            }
            borderBackground.setCornerRadii(outerRadii)
            borderBackground.setColor(0)
            borderBackground.setStroke(borderWidth, -1)
            focusBorder.setBackground(borderBackground)
            focusBorder.setVisibility(4)
            addFrame.addView(focusBorder)
            addTile.addView(addFrame)
            val addLabel = TextView(this)
            val labelParams = LinearLayout.LayoutParams(-2, -2)
            labelParams.topMargin = (10 * density).toInt()
            addLabel.setLayoutParams(labelParams)
            addLabel.setText("Agregar")
            addLabel.setTextSize(14.0f)
            addLabel.setTextColor(Color.parseColor("#666666"))
            addLabel.setGravity(17)
            addTile.addView(addLabel)
            row.addView(addTile)
            emptyLayout.addView(row)
            profilesContainer.addView(emptyLayout)
            // Focus is requested in a posted runnable so that it runs after the new views are
            // attached; the return skips the profile loop.
            profilesContainer.post { addTile.requestFocus() }
            return
        }
        for (profile in profiles) {
            // device_mode is read again for every profile; compact is true for any value other
            // than "tv", and a missing key counts as "tv".
            val compact = getSharedPreferences("lorvano_app", 0).getString("device_mode", "tv") != "tv"
            // Compact versus tv sizes: item 90 or 130dp, avatar 80 or 120dp, corner radius 8 or
            // 12dp; at density 1.5 a tv avatar is 180px.
            val itemWidth = ((if (compact) 90 else 130) * density).toInt()
            val avatarSize = ((if (compact) 80 else 120) * density).toInt()
            val cornerRadius = (if (compact) 8 else 12) * density
            val item = LinearLayout(this)
            item.setOrientation(1)
            item.setGravity(17)
            // The boxed id is read back as an Int by updateFocusHighlight to match this item
            // against focusedProfileId.
            item.setTag(Integer.valueOf(profile.id))
            val itemParams = LinearLayout.LayoutParams(itemWidth, -2)
            itemParams.setMarginEnd(((if (compact) 12 else 20) * density).toInt())
            item.setLayoutParams(itemParams)
            val avatarFrame = FrameLayout(this)
            avatarFrame.setLayoutParams(LinearLayout.LayoutParams(avatarSize, avatarSize))
            avatarFrame.setFocusable(true)
            avatarFrame.setClickable(true)
            val borderWidth = (3 * density).toInt()
            val avatarText = TextView(this)
            val avatarParams = FrameLayout.LayoutParams(avatarSize - (borderWidth * 2), avatarSize - (borderWidth * 2))
            avatarParams.leftMargin = borderWidth
            avatarParams.topMargin = borderWidth
            avatarParams.rightMargin = borderWidth
            avatarParams.bottomMargin = borderWidth
            avatarText.setLayoutParams(avatarParams)
            avatarText.setGravity(17)
            val emoji = profile.emoji
            // Without an emoji the avatar shows the first letter of the name
            avatarText.setText(emoji ?: profile.name.first().toString().uppercase())
            val hasEmoji = profile.emoji != null
            // An emoji gets a slightly larger size than a single letter: 32 versus 28sp in compact
            // mode, and 48 versus 44sp otherwise.
            avatarText.setTextSize(if (compact) (if (hasEmoji) 32.0f else 28.0f) else (if (hasEmoji) 48.0f else 44.0f))
            avatarText.setTextColor(-1)
            avatarText.setTypeface(Typeface.create("sans-serif-light", 1))
            val avatarBackground = GradientDrawable()
            avatarBackground.setShape(0)
            val innerRadii = FloatArray(8)
            for (index in 0 until 8) {
                innerRadii[index] = cornerRadius - (2 * density)
            }
            avatarBackground.setCornerRadii(innerRadii)
            // An avatar key missing from profileColors falls back to the "blue" entry, which the
            // map always has.
            avatarBackground.setColor(profileColors[profile.avatar] ?: profileColors.getValue("blue"))
            avatarText.setBackground(avatarBackground)
            val focusBorder = View(this)
            focusBorder.setLayoutParams(FrameLayout.LayoutParams(avatarSize, avatarSize))
            val borderBackground = GradientDrawable()
            borderBackground.setShape(0)
            val outerRadii = FloatArray(8)
            for (index in 0 until 8) {
                outerRadii[index] = cornerRadius
            }
            borderBackground.setCornerRadii(outerRadii)
            borderBackground.setColor(0)
            borderBackground.setStroke(borderWidth, -1)
            focusBorder.setBackground(borderBackground)
            focusBorder.setVisibility(4)
            // Order matters: avatarText becomes child 0 and focusBorder child 1, which
            // updateFocusHighlight reads by index; the optional badge comes after them as child 2.
            avatarFrame.addView(avatarText)
            avatarFrame.addView(focusBorder)
            // Only profiles with hasPin get the badge, 18 or 24dp square and inset 4dp from the
            // bottom and right edges.
            if (profile.hasPin) {
                val lockBadge = TextView(this)
                val badgeSize = ((if (compact) 18 else 24) * density).toInt()
                val badgeParams = FrameLayout.LayoutParams(badgeSize, badgeSize)
                badgeParams.gravity = 8388693
                badgeParams.bottomMargin = (4 * density).toInt()
                badgeParams.rightMargin = (4 * density).toInt()
                lockBadge.setLayoutParams(badgeParams)
                lockBadge.setGravity(17)
                lockBadge.setText("\ud83d\udd12")
                lockBadge.setTextSize(if (compact) 9.0f else 12.0f)
                avatarFrame.addView(lockBadge)
            }
            avatarFrame.setOnFocusChangeListener(AvatarFocusListener(focusBorder, density, avatarFrame))
            avatarFrame.setOnClickListener(ProfileItemClickListener(profile, this))
            // avatarFrame becomes child 0 of item, which is the index updateFocusHighlight reads.
            item.addView(avatarFrame)
            val nameLabel = TextView(this)
            val nameParams = LinearLayout.LayoutParams(-2, -2)
            nameParams.topMargin = (10 * density).toInt()
            nameLabel.setLayoutParams(nameParams)
            nameLabel.setText(profile.name)
            nameLabel.setTextSize(if (compact) 12.0f else 14.0f)
            nameLabel.setTextColor(Color.parseColor("#B3B3B3"))
            nameLabel.setGravity(17)
            item.addView(nameLabel)
            val editButton = TextView(this)
            // The edit button is a square of 26 or 32dp, drawn as a filled shape of type 1 behind
            // the text.
            val editParams = LinearLayout.LayoutParams(((if (compact) 26 else 32) * density).toInt(), ((if (compact) 26 else 32) * density).toInt())
            editParams.topMargin = (6 * density).toInt()
            editParams.gravity = 1
            editButton.setLayoutParams(editParams)
            editButton.setGravity(17)
            editButton.setText("\u270f")
            editButton.setTextSize(if (compact) 12.0f else 15.0f)
            editButton.setFocusable(true)
            editButton.setClickable(true)
            val editBackground = GradientDrawable()
            editBackground.setShape(1)
            editBackground.setColor(Color.parseColor("#333333"))
            editButton.setBackground(editBackground)
            editButton.setOnFocusChangeListener(FocusStyleListener(12))
            // Uses the same listener class as the avatar, but with the activity and profile passed
            // in the opposite order.
            editButton.setOnClickListener(ProfileItemClickListener(this, profile))
            item.addView(editButton)
            // Link avatar and edit button for D-pad navigation
            avatarFrame.setNextFocusDownId(editButton.hashCode())
            // Ids are taken from the views' hash codes. Next-focus ids are looked up when focus
            // moves, so linking them before setId is called still resolves.
            editButton.setId(editButton.hashCode())
            editButton.setNextFocusUpId(avatarFrame.hashCode())
            avatarFrame.setId(avatarFrame.hashCode())
            profilesContainer.addView(item)
        }
        // Posted so that it runs after the items are added; onKeyDown posts the same runnable with
        // 0 instead of 1.
        profilesContainer.post(ProfileFocusRunnable(this, 1))
    }

    /**
     * Walks profilesContainer and only touches children that are LinearLayouts tagged with an Int,
     * so other children are skipped. Each match reads border index 1 inside frame index 0.
     */
    fun updateFocusHighlight() {
        val density = getResources().getDisplayMetrics().density
        val childCount = profilesContainer.getChildCount()
        for (i in 0 until childCount) {
            val child = profilesContainer.getChildAt(i)
            val item = child as? LinearLayout
            if (item != null) {
                val tag = item.getTag()
                val profileId = tag as? Int
                if (profileId != null) {
                    val avatarChild = item.getChildAt(0)
                    val avatarFrame = avatarChild as? FrameLayout
                    if (avatarFrame != null) {
                        val focusBorder = avatarFrame.getChildAt(1)
                        if (focusBorder != null) {
                            // A match that is not itself focused gets a 3dp accent stroke,
                            // replacing the stroke set in renderProfiles, and visibility 0. Other
                            // unfocused items get visibility 4. A focused item is left unchanged
                            // either way.
                            if (profileId == focusedProfileId && !item.isFocused()) {
                                (focusBorder.getBackground() as GradientDrawable).setStroke((3 * density).toInt(), accentColor)
                                focusBorder.setVisibility(0)
                            } else if (!item.isFocused()) {
                                focusBorder.setVisibility(4)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * name, avatar and emoji are stored exactly as passed; the lookup in profiles is used only to
     * compute isMain.
     */
    fun selectProfile(id: Int, name: String?, avatar: String?, emoji: String?) {
        val profile = profiles.firstOrNull { it.id == id }
        val isMain = profile != null && profile.profileNumber == 1
        // ApiProvider and the preferences both get the new id; apply() writes the preferences
        // asynchronously.
        ApiProvider.profileId = id
        getSharedPreferences("lorvano_app", 0).edit().putInt("profile_id", id).putString("profile_name", name).putString("profile_avatar", avatar).putString("profile_emoji", emoji).putBoolean("is_main_profile", isMain).apply()
        // The adult unlock is stored in the separate "lorvano" preferences. It is cleared whenever
        // a profile other than the one with profileNumber 1 is chosen. An id missing from profiles
        // also counts as not main.
        if (!isMain) {
            getSharedPreferences("lorvano", 0).edit().putBoolean("adult_unlocked", false).apply()
        }
        // A missing device_mode opens InicioBrowseActivity; any value other than "tv" opens
        // PhoneMainActivity.
        val targetClass = if (getSharedPreferences("lorvano_app", 0).getString("device_mode", "tv") == "tv") {
            InicioBrowseActivity::class.java
        } else {
            PhoneMainActivity::class.java
        }
        val intent = Intent(this, targetClass)
        intent.setFlags(268468224)
        startActivity(intent)
        // finish() closes the selector once the next screen has been started.
        finish()
    }

    /**
     * Returns with the warning untouched when expires_at is absent, when parse yields null, or
     * when any step throws.
     */
    fun updateExpiryWarning() {
        val storedDate = getSharedPreferences("lorvano_app", 0).getString("expires_at", null) ?: return
        val diffDays = try {
            // "T" becomes a space, and the text is cut at the first "." and then at the first "Z",
            // so a time part like T10:15:30.250Z ends up as " 10:15:30", matching the pattern
            // below.
            val clean = storedDate.replace("T", " ")
                .substringBefore(".")
                .substringBefore("Z")
                .trim()
            val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            // The stored time is read as UTC, so the difference below does not depend on the
            // device's zone.
            fmt.timeZone = TimeZone.getTimeZone("UTC")
            val expiry = fmt.parse(clean) ?: return
            // Milliseconds left divided by one day, rounded up: 2.2 days gives 3, 3.01 gives 4,
            // 0.4 gives 1 and -5.7 gives -5.
            Math.ceil((expiry.time - System.currentTimeMillis()) / (24.0 * 60 * 60 * 1000)).toInt()
        } catch (e: Exception) { return }
        when {
            diffDays > 3 -> expiryWarning.visibility = View.GONE
            diffDays > 0 -> {
                expiryWarning.text = if (diffDays == 1) "Tu cuenta vence en 1 día — comunícate con tu proveedor para renovar"
                    else "Tu cuenta vence en $diffDays días — comunícate con tu proveedor para renovar"
                expiryWarning.visibility = View.VISIBLE
                expiryWarning.setTextColor(Color.parseColor("#FFB300"))
            }
            else -> {
                expiryWarning.text = "Tu cuenta vence hoy — comunícate con tu proveedor para renovar"
                expiryWarning.visibility = View.VISIBLE
                expiryWarning.setTextColor(Color.parseColor("#E53935"))
            }
        }
    }

    /**
     * Only request code 100 reloads the profile list; other results just go to the superclass.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            coroutineScope.launch { ProfileListCall() }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Any key other than 4 keeps the default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event)
        }
        // When the menu is visible, key 4 only closes it, clears the highlight and posts the focus
        // runnable; it returns true, so the activity stays open.
        if (menuContainer.getVisibility() == 0) {
            menuContainer.setVisibility(8)
            focusedProfileId = -1
            updateFocusHighlight()
            profilesContainer.post(ProfileFocusRunnable(this, 0))
            return true
        }
        // Otherwise the stored token, the chosen-profile keys and expires_at are removed, and
        // ApiProvider is reset before LoginActivity is started and this screen is finished.
        getSharedPreferences("lorvano_app", 0).edit().remove("jwt").remove("profile_id").remove("profile_name").remove("profile_avatar").remove("profile_emoji").remove("expires_at").apply()
        ApiProvider.setToken("")
        ApiProvider.profileId = 0
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
        return true
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so no launched block can touch views after the
        // activity is torn down.
        coroutineScope.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Avatar key to fill color, used by renderProfiles; it has seven entries, including the
         * "blue" fallback.
         */
        @JvmField val profileColors: Map<String, Int> = mapOf(
            "blue" to Color.parseColor("#0080FF"),
            "red" to Color.parseColor("#B20710"),
            "green" to Color.parseColor("#2ECC71"),
            "purple" to Color.parseColor("#8E44AD"),
            "pink" to Color.parseColor("#E91E63"),
            "teal" to Color.parseColor("#1ABC9C"),
            "yellow" to Color.parseColor("#F1C40F"))

        /**
         * Twenty-five entries; this class does not read them.
         */
        @JvmField val avatarEmojis: List<String> = listOf("🦁", "🐻", "🦊", "🐼", "🦄", "🐯",
                "🐶", "🐱", "🦅", "🐸", "🎮", "⚽", "🎬", "🎵", "🚀", "👨",
                "👩", "👦", "👧", "🤖", "👽", "🌟", "🌈", "🔥", "🌺")

        /**
         * The same seven keys as profileColors, in a different order.
         */
        @JvmField val paletteNames: List<String> = listOf("blue", "red", "purple", "green", "yellow", "pink", "teal")
        /**
         * Stroke color that updateFocusHighlight applies to the highlighted profile's border.
         */
        @JvmField val accentColor: Int = Color.parseColor("#E8734A")
    }
}
