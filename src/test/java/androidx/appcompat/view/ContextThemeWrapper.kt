package androidx.appcompat.view

import android.content.Context
import android.content.res.Resources

/**
 * Test classpath only; the app does not use appcompat. Glide's DrawableDecoderCompat names this
 * class in a branch that falls back when appcompat is missing: ART loads such a class and the
 * fallback runs, but the JVM's verifier refuses the whole class, so under Robolectric every Glide
 * request with a placeholder resource (SearchResultsAdapter, the phone search) throws. With this
 * class present it verifies; Glide then meets the missing AppCompatResources and falls back as on
 * a device.
 */
class ContextThemeWrapper(base: Context, theme: Resources.Theme) : android.view.ContextThemeWrapper(base, 0)
