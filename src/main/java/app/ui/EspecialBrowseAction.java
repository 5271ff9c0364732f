/*
 * Opens one of two browse rows in the poster grid screen from the especial section: kind 0 opens
 * the documental row and any other value opens the collections browse row. invoke always ends in
 * openBrowseRow, which switches on kind and tags the new screen with origin_section especial.
 */
package app.ui;

import android.content.Intent;

import com.lorvano.app.CinemaGridActivity;
import com.lorvano.app.EspecialBrowseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EspecialBrowseAction extends Lambda implements Function0 {
    public final int kind;
    public final EspecialBrowseActivity activity;

    public EspecialBrowseAction(EspecialBrowseActivity especialBrowseActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = especialBrowseActivity;
    }

    public final Object invoke() {
        if (this.kind != 0) {
            openBrowseRow();
        } else {
            openBrowseRow();
        }
        return Unit.INSTANCE;
    }

    public final void openBrowseRow() {
        switch (this.kind) {
            case 0:
                Intent intent = new Intent(this.activity, CinemaGridActivity.class);
                intent.putExtra("row_type", "documental");
                intent.putExtra("row_name", "Documentales");
                intent.putExtra("origin_section", "especial");
                // savedRowIndex and savedScrollOffset are passed as the documental movie and
                // series category ids only when set; a null value leaves that extra absent rather
                // than zero.
                Number d = this.activity.savedRowIndex;
                if (d != null) {
                    intent.putExtra("doc_movie_category_id", d.intValue());
                }
                Number d2 = this.activity.savedScrollOffset;
                if (d2 != null) {
                    intent.putExtra("doc_series_category_id", d2.intValue());
                }
                this.activity.startActivity(intent);
                return;
            default:
                Intent intent2 = new Intent(this.activity, CinemaGridActivity.class);
                intent2.putExtra("row_type", "collections_browse");
                intent2.putExtra("row_name", "Colecciones");
                intent2.putExtra("origin_section", "especial");
                // The collections row carries no category ids, only its type, title and origin.
                this.activity.startActivity(intent2);
                return;
        }
    }
}
