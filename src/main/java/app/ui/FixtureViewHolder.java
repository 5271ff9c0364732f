package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

/**
 * Holds the views of one fixture row, found once here so binding does not search the layout again.
 */
public final class FixtureViewHolder extends RecyclerView.ViewHolder {
    public final ImageView awayLogoView;
    public final TextView awayTeamView;
    public final TextView dateView;
    public final ImageView homeLogoView;
    public final TextView homeTeamView;
    public final FixtureAdapter owner;
    public final TextView scoreView;
    public final TextView timeView;
    public final TextView liveIndicatorView;

    public static final int viewType = 0;

    public FixtureViewHolder(FixtureAdapter fixtureAdapter, View itemView) {
        super(itemView);

        this.owner = fixtureAdapter;

        View findViewById = itemView.findViewById(R.id.fixtureDate);
        // Each lookup is checked as soon as it returns. A layout without one of these ids fails
        // here at construction, not later when the row is bound.
        k1.l_2.k("findViewById(...)", findViewById);
        this.dateView = (TextView) findViewById;

        View findViewById2 = itemView.findViewById(R.id.fixtureTime);
        k1.l_2.k("findViewById(...)", findViewById2);
        this.timeView = (TextView) findViewById2;

        View findViewById3 = itemView.findViewById(R.id.homeLogo);
        k1.l_2.k("findViewById(...)", findViewById3);
        this.homeLogoView = (ImageView) findViewById3;

        View findViewById4 = itemView.findViewById(R.id.homeTeam);
        k1.l_2.k("findViewById(...)", findViewById4);
        this.homeTeamView = (TextView) findViewById4;

        View findViewById5 = itemView.findViewById(R.id.fixtureScore);
        k1.l_2.k("findViewById(...)", findViewById5);
        this.scoreView = (TextView) findViewById5;

        View findViewById6 = itemView.findViewById(R.id.awayTeam);
        k1.l_2.k("findViewById(...)", findViewById6);
        this.awayTeamView = (TextView) findViewById6;

        View findViewById7 = itemView.findViewById(R.id.awayLogo);
        k1.l_2.k("findViewById(...)", findViewById7);
        this.awayLogoView = (ImageView) findViewById7;

        View findViewById8 = itemView.findViewById(R.id.liveIndicator);
        k1.l_2.k("findViewById(...)", findViewById8);
        this.liveIndicatorView = (TextView) findViewById8;
    }
}
