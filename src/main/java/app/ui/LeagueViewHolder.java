/*
 * Caches the logo image and name text of one league row, looked up once by id when the holder is
 * made, so binding needs no further view searches.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class LeagueViewHolder extends RecyclerView.ViewHolder {
    public final ImageView logo;
    public final TextView name;

    public LeagueViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.leagueLogo);
        // A layout without a leagueLogo view makes this check throw NullPointerException, and a
        // view of another type at that id fails the cast that follows.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.logo = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.leagueName);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.name = (TextView) findViewById2;
    }
}
