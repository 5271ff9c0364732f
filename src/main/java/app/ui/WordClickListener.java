/*
 * Click handler for a word view. It captures five result TextViews, the word, its cleaned form, a
 * shared request counter and a coroutine scope at construction. On each click it forwards all of
 * them to PlayerActivity.loadTranslation.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

public final class WordClickListener implements View.OnClickListener {
    /**
     * Held by reference, so every listener built with the same IntRef shares one mutable value.
     */
    public final kotlin.jvm.internal.Ref.IntRef requestId;
    public final TextView wordView;
    public final String cleanedWord;
    public final TextView mainView;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final String word;
    public final TextView typeView;
    public final TextView contextView;
    public final TextView explainView;

    /**
     * str is the word as given and str2 its cleaned form; loadTranslation receives them in the
     * opposite order, cleaned form first.
     */
    public WordClickListener(TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, String str, String str2, kotlin.jvm.internal.Ref.IntRef currentRequestId, kotlinx.coroutines.CoroutineScope coroutineScope) {
        this.word = str;
        this.requestId = currentRequestId;
        this.wordView = textView;
        this.mainView = textView2;
        this.typeView = textView3;
        this.contextView = textView4;
        this.explainView = textView5;
        this.scope = coroutineScope;
        this.cleanedWord = str2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is ignored; all input comes from the captured fields.
        String str = this.word;
        kotlin.jvm.internal.Ref.IntRef currentRequestId = this.requestId;
        TextView transWord = this.wordView;
        TextView transMain = this.mainView;
        TextView transType = this.typeView;
        TextView transContext = this.contextView;
        TextView transExplain = this.explainView;
        kotlinx.coroutines.CoroutineScope scope = this.scope;
        String cleaned = this.cleanedWord;
        com.lorvano.app.PlayerActivity.loadTranslation(transWord, transMain, transType, transContext, transExplain, cleaned, str, currentRequestId, scope);
    }
}
