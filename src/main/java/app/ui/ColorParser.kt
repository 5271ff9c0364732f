package app.ui

import com.lorvano.app.ProfileSelectorActivity

/**
 * The colour of a profile avatar by its palette name ("blue", "red", …), as the profile selector
 * paints it; a name outside the palette gets the default avatar colour, blue.
 */
object ColorParser {
    /**
     * Null and unknown names both fall back to blue; getValue throws if the palette lacks blue.
     */
    @JvmStatic
    fun colorFor(name: String?): Int =
        ProfileSelectorActivity.profileColors[name ?: "blue"] ?: ProfileSelectorActivity.profileColors.getValue("blue")
}
