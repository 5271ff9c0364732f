/*
 * Row holder that looks up the catalog button and its count label once, so binding code can use
 * them without repeated findViewById calls.
 */
package app.tv.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final View button;
    public final TextView count;

    public CatalogHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.catalogButton);
        // Throws here if the inflated layout lacks this id, rather than failing later during
        // binding.
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.button = viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.catalogCount);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.count = (TextView) viewFindViewById2;
    }
}
