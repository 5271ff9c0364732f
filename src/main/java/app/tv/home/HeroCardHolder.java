/*
 * Holder for a hero card that finds its backdrop image and its title, subtitle, rating and play
 * text views once, at construction, so the adapter can fill them through fields. Each lookup is
 * checked, so a layout missing any of these ids fails when the holder is created, not when it is
 * bound.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class HeroCardHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final ImageView backdrop;
    public final TextView play;
    public final TextView rating;
    public final TextView subtitle;
    public final TextView title;

    public HeroCardHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.heroBackdrop);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        // The cast requires heroBackdrop to be an ImageView; any other view class throws
        // ClassCastException here.
        this.backdrop = (ImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.heroTitle);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.title = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.heroSubtitle);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.subtitle = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.heroRating);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.rating = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.heroPlay);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.play = (TextView) viewFindViewById5;
    }
}
