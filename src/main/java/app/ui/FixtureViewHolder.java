/*
 * Holds the views of one fixture row: dates, team names, logos, score and live indicator. It looks
 * them up once when built, so binding code reads fields instead of searching the layout again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class FixtureViewHolder extends RecyclerView.ViewHolder {
    public final ImageView awayLogoView;
    public final TextView awayTeamView;
    public final TextView dateView;
    public final ImageView homeLogoView;
    public final TextView homeTeamView;
    /**
     * Adapter that created this holder; kept so binding or click code can reach it.
     */
    public final EventBrowseAdapter2 owner;
    public final TextView scoreView;
    public final TextView timeView;
    public final TextView liveIndicatorView;

    /**
     * Constant item view type of 0, available to the adapter when it tells row kinds apart.
     */
    public static final int viewType = 0;

    public FixtureViewHolder(EventBrowseAdapter2 fixtureAdapter, View itemView) {
        super(itemView);

        this.owner = fixtureAdapter;

        // Each lookup is checked for null, so a layout lacking any of these ids fails here at
        // construction; a view of another type fails at the cast.
        View findViewById = itemView.findViewById(R.id.fixtureDate);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.dateView = (TextView) findViewById;

        View findViewById2 = itemView.findViewById(R.id.fixtureTime);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.timeView = (TextView) findViewById2;

        View findViewById3 = itemView.findViewById(R.id.homeLogo);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.homeLogoView = (ImageView) findViewById3;

        View findViewById4 = itemView.findViewById(R.id.homeTeam);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.homeTeamView = (TextView) findViewById4;

        View findViewById5 = itemView.findViewById(R.id.fixtureScore);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.scoreView = (TextView) findViewById5;

        View findViewById6 = itemView.findViewById(R.id.awayTeam);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.awayTeamView = (TextView) findViewById6;

        View findViewById7 = itemView.findViewById(R.id.awayLogo);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.awayLogoView = (ImageView) findViewById7;

        View findViewById8 = itemView.findViewById(R.id.liveIndicator);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.liveIndicatorView = (TextView) findViewById8;
    }
}
