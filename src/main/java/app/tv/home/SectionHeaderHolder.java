/*
 * Holder for a section made of a title, a "more" label and a nested RecyclerView of cards, each
 * found by id once when the holder is built. It shares the rowTitle id with the row holders and
 * adds rowMore and rowCards.
 */
package app.tv.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class SectionHeaderHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final RecyclerView cards;
    public final TextView more;
    public final TextView title;

    public SectionHeaderHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.rowTitle);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.title = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.rowMore);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        // A layout lacking rowMore throws here, so this holder needs a layout that has all three
        // ids.
        this.more = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.rowCards);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.cards = (RecyclerView) viewFindViewById3;
    }
}
