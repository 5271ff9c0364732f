/*
 * Caches the image, fallback text and title views of one poster card, each looked up once by id.
 * Every lookup is cast to its widget type, so a mismatched layout fails when the holder is
 * created.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class PosterCardViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final TextView fallbackView;
    public final TextView titleView;

    public PosterCardViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.cardImage);
        this.imageView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.cardFallback);
        this.fallbackView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.cardTitle);
        this.titleView = (TextView) findViewById3;
    }
}
