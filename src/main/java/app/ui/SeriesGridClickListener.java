/*
 * Handles taps on the series grid's controls, with one listener per control chosen by actionId.
 * The small actions call straight into SeriesGridActivity: they show all series, filter by a fixed
 * year, or search favorites from a dialog. Any actionId other than 0 to 4 opens
 * ProviderSearchActivity for series, passing the selected category and a label derived from it.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvano.app.ProviderSearchActivity;
import com.lorvano.app.SeriesGridActivity;
import com.lorvano.app.models.Category;

import java.util.Iterator;

public final class SeriesGridClickListener implements View.OnClickListener {
    public final int actionId;
    public final SeriesGridActivity seriesGridActivity;

    public SeriesGridClickListener(SeriesGridActivity seriesGridActivity, int actionId) {
        this.actionId = actionId;
        this.seriesGridActivity = seriesGridActivity;
    }

    @Override
    public final void onClick(View view) {
        SeriesGridActivity activity = this.seriesGridActivity;
        // Cases 0 and 4 run the same action.
        switch (this.actionId) {
            case 0:
                activity.showAllSeries();
                return;
            case 1:
                activity.filterByYear(2026);
                return;
            case 2:
                activity.filterByYear(2025);
                return;
            case 3: {
                TextView searchInput = new EditText(activity);
                searchInput.setHint("Buscar en favoritos...");
                searchInput.setTextColor(Color.WHITE);
                searchInput.setHintTextColor(Color.GRAY);
                // The entered text is trimmed before searchFavorites is called; the neutral button
                // is handled by a DialogClickListener built with this activity.
                new AlertDialog.Builder(activity).setTitle("Buscar").setView(searchInput)
                        .setPositiveButton("Buscar", (dialog, which) -> activity.searchFavorites(searchInput.getText().toString().trim()))
                        .setNeutralButton("Mostrar todas", new DialogClickListener(activity, 7)).setNegativeButton("Cancelar", null)
                        .show();
                return;
            }
            case 4:
                activity.showAllSeries();
                return;
            default: {
                Intent intent = new Intent(activity, ProviderSearchActivity.class);
                intent.putExtra("search_series", true);
                Integer categoryId = activity.selectedCategoryId;
                String label = "Series";
                // A null, zero or negative selectedCategoryId sends no category_id and keeps the
                // label "Series".
                if (categoryId != null && categoryId.intValue() > 0) {
                    intent.putExtra("category_id", activity.selectedCategoryId.intValue());
                    // Use the selected category's name as the search label when it is known
                    Category selected = null;
                    // Linear search for the first category whose id matches; e.g.
                    // selectedCategoryId 12 with a category of id 12 named "Drama" gives the label
                    // "Drama", while a null name or no match keeps "Series".
                    Iterator iterator = activity.categories.iterator();
                    while (iterator.hasNext()) {
                        Category category = (Category) iterator.next();
                        Integer currentId = activity.selectedCategoryId;
                        if (currentId != null && category.getId() == currentId.intValue()) {
                            selected = category;
                            break;
                        }
                    }
                    if (selected != null) {
                        String name = selected.getName();
                        if (name != null) {
                            label = name;
                        }
                    }
                }
                // provider_label is always sent, so the search screen gets a label even without a
                // category.
                intent.putExtra("provider_label", label);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
