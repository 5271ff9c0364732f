package app.ui

import android.text.Html

/** A name as the screen shows it: HTML entities in it (`&amp;`, `&#241;`) decoded. */
@Suppress("DEPRECATION")
fun String.toDisplayDecodedText(): String = Html.fromHtml(this).toString()
