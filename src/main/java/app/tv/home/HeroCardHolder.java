package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

/**
 * Holds the views of the hero card: backdrop, title, subtitle, rating and play label. Each lookup
 * is checked before the cast, so a layout missing any of these ids fails when the holder is built.
 */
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
        k1.l_2.k("findViewById(...)", viewFindViewById);
        this.backdrop = (ImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.heroTitle);
        k1.l_2.k("findViewById(...)", viewFindViewById2);
        this.title = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.heroSubtitle);
        k1.l_2.k("findViewById(...)", viewFindViewById3);
        this.subtitle = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.heroRating);
        k1.l_2.k("findViewById(...)", viewFindViewById4);
        this.rating = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.heroPlay);
        k1.l_2.k("findViewById(...)", viewFindViewById5);
        this.play = (TextView) viewFindViewById5;
    }
}
