/*
 * Loads series categories on the IO dispatcher and hands them to the activity and its adapter. It
 * shows the alphabet scroller only for large catalogs. Failures are ignored, leaving the views as
 * they were.
 */
package app.ui

import android.view.View
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.SeriesGridActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSeriesGrid(activity: SeriesGridActivity) {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiProvider.get().getSeriesCategories()
                }
                
                val categories = response
                activity.originalItems = categories
                activity.categoryAdapter?.setCategories(categories)
                
                // Mostrar alfabeto solo si hay al menos 100 series
                val totalSeries = categories.sumOf { it.moviesCount ?: 0 }
                // Null counts add 0, so counts of 60, null and 50 give 110 and show the scroller,
                // while a total of 99 hides it.
                activity.alphabetScroll?.visibility = 
                    if (totalSeries < 100) View.GONE else View.VISIBLE
                    
            } catch (e: Exception) {
                // Error loading
            }
        }
