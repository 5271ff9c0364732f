/*
 * Runnable that writes text into a HeroViewHolder2 and fades it back in over 200 ms. Id 0 sets the
 * title. Any other id treats the string as the year and hides the year view when the string is
 * null.
 */
package app.tv.home;

import android.widget.TextView;

public final class HeroTextUpdater implements Runnable {
    public final int classId;
    public final String nameWithoutYear;
    public final HeroViewHolder2 owner;

    public HeroTextUpdater(HeroViewHolder2 heroViewHolder2, String str, int i) {
        this.classId = i;
        this.owner = heroViewHolder2;
        this.nameWithoutYear = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                HeroViewHolder2 heroViewHolder2 = this.owner;
                String str = this.nameWithoutYear;
                TextView textView = heroViewHolder2.titleView;
                textView.setText(str);
                // Only animates alpha up to 1, so it shows a fade only if the view was faded out
                // before this runs.
                textView.animate().alpha(1.0f).setDuration(200L).start();
                return;
            default:
                HeroViewHolder2 heroViewHolder22 = this.owner;
                String str2 = this.nameWithoutYear;
                String str3 = str2 != null ? str2 : "";
                TextView textView2 = heroViewHolder22.yearView;
                textView2.setText(str3);
                // 0 is View.VISIBLE and 8 is View.GONE, so a null year removes the view from
                // layout instead of leaving an empty gap.
                textView2.setVisibility(str2 != null ? 0 : 8);
                textView2.animate().alpha(1.0f).setDuration(200L).start();
                return;
        }
    }
}
