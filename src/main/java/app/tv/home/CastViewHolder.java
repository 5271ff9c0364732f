/*
 * Caches the three views of one cast row, looked up once by id so binding avoids repeated lookups.
 * The casts assume the layout has an ImageView castPhoto and TextViews castName and castCharacter.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class CastViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;
    public final TextView castCharacter;
    public final TextView castName;
    public final ImageView castPhoto;

    public CastViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.castPhoto);
        this.castPhoto = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.castName);
        this.castName = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.castCharacter);
        this.castCharacter = (TextView) findViewById3;
    }
}
