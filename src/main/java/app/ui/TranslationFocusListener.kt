/*
 * While a subtitle word has focus, it shows in yellow on a translucent yellow background and
 * PlayerActivity.loadTranslation fills the five translation views for it. On focus loss the text
 * turns white again on a transparent background.
 */
package app.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.lorvano.app.PlayerActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * currentRequestId and scope are only passed on to loadTranslation at each focus gain; this
 * listener never reads them.
 */
class TranslationFocusListener(private val transWord: TextView, private val transMain: TextView, private val transType: TextView, private val transContext: TextView, private val transExplain: TextView, private val word: String, private val cleaned: String, private val currentRequestId: Ref.IntRef, private val scope: CoroutineScope) : View.OnFocusChangeListener {
    /**
     * The focused view is cast to TextView, so the listener may only be set on TextViews.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) { val tv = view as TextView; if (hasFocus) { tv.setTextColor(Color.parseColor("#FFEB3B")); tv.setBackgroundColor(Color.argb(50, 255, 235, 59)); PlayerActivity.loadTranslation(transWord, transMain, transType, transContext, transExplain, cleaned, word, currentRequestId, scope) } else { tv.setTextColor(Color.WHITE); tv.setBackgroundColor(Color.TRANSPARENT) } }
}
