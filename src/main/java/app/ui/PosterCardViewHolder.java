package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the image and title of a poster card; the layout must contain cardImage and cardTitle.
 */
public final class PosterCardViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView title;

    public PosterCardViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.cardImage);
        // Fails fast if either id is missing from the inflated layout.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.image = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.cardTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.title = (TextView) findViewById2;
    }
}
