/*
 * Dispatches clicks on the movie and series grid screen, with one listener class serving many
 * buttons through the action code given at construction. Each branch does one of three things. It
 * calls back into the activity (search, year, tab), opens ProviderSearchActivity with extras built
 * from the activity's row, category, provider and tab state, or shows a text-input dialog whose
 * buttons go to SearchDialogClickListener and GridDialogClickListener. The activity's fields are
 * read only by the three branches that open the provider search.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorvano.app.CinemaGridActivity;
import com.lorvano.app.ProviderSearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CinemaGridClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: codes 0 to 9 have their own case, and any other value, such as
     * 10, falls to the default and selects the series tab.
     */
    public final int action;
    public final CinemaGridActivity activity;

    public CinemaGridClickListener(CinemaGridActivity cinemaGridActivity, int action) {
        this.action = action;
        this.activity = cinemaGridActivity;
    }

    @Override
    public final void onClick(View view) {
        Number docCategoryId;
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.openSearch();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Cases 1 and 2 each pass one fixed year to the activity; what the grid does with
                // it is left to setYear.
                this.activity.setYear(2026);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.setYear(2025);
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intent intent = new Intent(this.activity, ProviderSearchActivity.class);
                // A null row name is replaced by a fixed label, so the search screen always gets a
                // provider_label here; search_series is always false in this case.
                String str = this.activity.rowName;
                if (str == null) {
                    str = "Mejor Valoradas";
                }
                intent.putExtra("provider_label", str);
                intent.putExtra("search_series", false);
                this.activity.startActivity(intent);
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                final EditText editText = new EditText(this.activity);
                editText.setHint("Nombre de colección...");
                editText.setTextColor(-1);
                editText.setHintTextColor(-7829368);
                // Padding is given in dp and converted with the activity's dpToPx, so the field's
                // inset scales with screen density.
                editText.setPadding(this.activity.dpToPx(16), this.activity.dpToPx(12), this.activity.dpToPx(16), this.activity.dpToPx(12));
                editText.setSingleLine(true);
                // The positive button hands the EditText itself to SearchDialogClickListener
                // (variant 0), so the typed text is read only when that button is pressed. The
                // neutral button goes to GridDialogClickListener variant 0. The negative button
                // has no listener, so it only closes the dialog.
                new AlertDialog.Builder(this.activity, android.R.style.Theme_Material_Dialog_Alert).setTitle("Buscar colección").setView(editText).setPositiveButton("Buscar", new SearchDialogClickListener(editText, this.activity, 0)).setNeutralButton("Mostrar todas", new GridDialogClickListener(this.activity, 0)).setNegativeButton("Cancelar", null).show();
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intent intent2 = new Intent(this.activity, ProviderSearchActivity.class);
                // category_id is added only when the activity has one, while provider_label takes
                // rowName as it is, even when null.
                Number categoryId = this.activity.categoryId;
                if (categoryId != null) {
                    intent2.putExtra("category_id", categoryId.intValue());
                }
                intent2.putExtra("provider_label", this.activity.rowName);
                intent2.putExtra("search_series", false);
                this.activity.startActivity(intent2);
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intent intent3 = new Intent(this.activity, ProviderSearchActivity.class);
                // Documentary rows search by category, taking the series or movie id according to
                // the selected tab; other rows search by provider. Example: a documentary with the
                // series tab selected sends docSeriesCategoryId, or no category_id at all if that
                // id is null.
                if (this.activity.isDocumental) {
                    CinemaGridActivity cinemaGridActivity = this.activity;
                    if (cinemaGridActivity.seriesTabSelected) {
                        docCategoryId = cinemaGridActivity.docSeriesCategoryId;
                    } else {
                        docCategoryId = cinemaGridActivity.docMovieCategoryId;
                    }
                    if (docCategoryId != null) {
                        intent3.putExtra("category_id", docCategoryId.intValue());
                    }
                } else {
                    intent3.putExtra("provider", this.activity.provider);
                }
                intent3.putExtra("provider_label", this.activity.rowName);
                // Here search_series follows the selected tab, whereas cases 3 and 5 always send
                // false.
                intent3.putExtra("search_series", this.activity.seriesTabSelected);
                this.activity.startActivity(intent3);
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.openSearch();
                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                final EditText editText2 = new EditText(this.activity);
                editText2.setHint("Buscar en favoritos...");
                editText2.setTextColor(-1);
                editText2.setHintTextColor(-7829368);
                // Case 8 builds the same kind of dialog with the default theme and no padding, and
                // its buttons use variant 1 of both listeners.
                new AlertDialog.Builder(this.activity).setTitle("Buscar").setView(editText2).setPositiveButton("Buscar", new SearchDialogClickListener(editText2, this.activity, 1)).setNeutralButton("Mostrar todas", new GridDialogClickListener(this.activity, 1)).setNegativeButton("Cancelar", null).show();
                return;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Case 9 passes false to setSeriesTab; the default case passes true.
                this.activity.setSeriesTab(false);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.setSeriesTab(true);
                return;
            }
        }
    }
}
