/*
 * Fetches categories on the IO dispatcher, stores them, sets the chip flag and builds the chips. A
 * failed fetch leaves the categories and the flag unchanged.
 */
package app.ui

import com.lorvano.app.PhoneGridActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PhoneGridActivity.gridContentLoader() {
    try {
        categories = withContext(Dispatchers.IO) { CategoriesFetch(this@gridContentLoader) }
        hasCategoryChips = true
        buildCategoryChips(categories)
    } catch (e: Exception) { }
}
