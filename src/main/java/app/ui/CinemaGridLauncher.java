/*
 * A no-argument callback that opens the grid screen from the kids browse screen. The type fixed at
 * construction picks the row: 0 opens "Infantiles" and passes the saved section and row indices.
 * Any other value opens "Clásicos de Disney" and passes the saved item index. Both intents set
 * row_type to "documental" and origin_section to "ninos".
 */
package app.ui;

import android.content.Intent;

import com.lorvano.app.CinemaGridActivity;
import com.lorvano.app.NinosBrowseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CinemaGridLauncher extends Lambda implements Function0 {
    /**
     * 0 selects the Infantiles row; every other value selects the Disney classics row.
     */
    public final int type;
    public final NinosBrowseActivity activity;

    public CinemaGridLauncher(NinosBrowseActivity ninosBrowseActivity, int type) {
        super(0);
        this.type = type;
        this.activity = ninosBrowseActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Both branches call openGrid, which does its own switch on type.
        switch (this.type) {
            case 0:
                openGrid();
                return unit;
            default:
                openGrid();
                return unit;
        }
    }

    public final void openGrid() {
        int type = this.type;
        NinosBrowseActivity ninosBrowseActivity = this.activity;
        switch (type) {
            case 0:
                Intent intent = new Intent(ninosBrowseActivity, CinemaGridActivity.class);
                intent.putExtra("row_type", "documental");
                intent.putExtra("row_name", "Infantiles");
                intent.putExtra("origin_section", "ninos");
                // Each index extra is written only when the saved value is non-null, so a null
                // index leaves the extra absent instead of writing a default.
                Integer num = ninosBrowseActivity.savedSectionIndex;
                if (num != null) {
                    intent.putExtra("doc_movie_category_id", num.intValue());
                }
                Integer num2 = ninosBrowseActivity.savedRowIndex;
                if (num2 != null) {
                    intent.putExtra("doc_series_category_id", num2.intValue());
                }
                ninosBrowseActivity.startActivity(intent);
                return;
            default:
                Intent intent2 = new Intent(ninosBrowseActivity, CinemaGridActivity.class);
                intent2.putExtra("row_type", "documental");
                intent2.putExtra("row_name", "Clásicos de Disney");
                intent2.putExtra("origin_section", "ninos");
                // This branch sends savedItemIndex under the same doc_movie_category_id key that
                // branch 0 uses for savedSectionIndex, and sends no series id.
                Integer num3 = ninosBrowseActivity.savedItemIndex;
                if (num3 != null) {
                    intent2.putExtra("doc_movie_category_id", num3.intValue());
                }
                ninosBrowseActivity.startActivity(intent2);
                return;
        }
    }
}
