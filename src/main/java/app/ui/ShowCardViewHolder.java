package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same card layout as the poster holder: cardImage and cardTitle must exist in the inflated view.
 */
public final class ShowCardViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView title;

    public ShowCardViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.cardImage);
        // Fails at creation if the view id is absent.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.image = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.cardTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.title = (TextView) findViewById2;
    }
}
