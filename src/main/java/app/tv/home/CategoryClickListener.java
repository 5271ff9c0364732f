/*
 * Click listener for the two fixed category rows; it reports mode 0 as index 0 and any other mode
 * as index 1 to the adapter's onCategoryClick, with null as the first argument.
 */
package app.tv.home;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {
    public final int mode;
    public final CategoryAdapter2 categoryAdapter;

    public CategoryClickListener(CategoryAdapter2 categoryAdapter, int mode) {
        this.mode = mode;
        this.categoryAdapter = categoryAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                categoryAdapter.onCategoryClick.invoke(null, 0);
                break;
            // Any mode other than 0, not only 1, reports index 1.
            default:
                categoryAdapter.onCategoryClick.invoke(null, 1);
                break;
        }
    }
}
