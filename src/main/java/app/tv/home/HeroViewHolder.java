/*
 * Holds the card and the image of a single hero poster item, looked up once by id. The casts
 * assume heroPosterImage is an ImageView and heroPosterCard is a CardView.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class HeroViewHolder extends RecyclerView.ViewHolder {
    public final CardView heroPosterCard;
    public final ImageView heroPosterImage;

    public HeroViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.heroPosterImage);
        this.heroPosterImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.heroPosterCard);
        this.heroPosterCard = (CardView) findViewById2;
    }
}
