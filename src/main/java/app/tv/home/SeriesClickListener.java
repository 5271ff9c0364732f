/*
 * Click listener bound to one series item: a tap passes the captured item to the stored callback.
 * Each of the three switch branches makes that same call, so kind never changes the outcome.
 */
package app.tv.home;

import android.view.View;

import com.lorvano.app.models.SeriesItem;

import kotlin.jvm.functions.Function1;

public final class SeriesClickListener implements View.OnClickListener {

    public final int kind;
    public final Function1 onClick;
    public final SeriesItem item;

    public SeriesClickListener(Function1 onClick, SeriesItem seriesItem, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.item = seriesItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.onClick.invoke(this.item);
                return;
            case 1: {
                this.onClick.invoke(this.item);
                return;
            }
            default: {
                this.onClick.invoke(this.item);
                return;
            }
        }
    }
}
