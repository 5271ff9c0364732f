/*
 * A Robolectric test that creates and binds CategoryAdapter holders directly into a bare
 * FrameLayout, with no RecyclerView. It asserts the text, visibility and selection of each row,
 * and it records click callbacks in the picked list.
 */
package com.lorvano.app.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvano.app.R
import com.lorvano.app.models.Category
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CategoryAdapterTest {
    private val picked = mutableListOf<Category?>()
    /**
     * The click callback receives the chosen Category, or null; each call is appended so the test
     * can count them.
     */
    private val adapter = CategoryAdapter { picked.add(it) }
    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    private fun bound(position: Int): RecyclerView.ViewHolder =
        adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, position) }

    private fun text(holder: RecyclerView.ViewHolder, id: Int) = holder.itemView.findViewById<TextView>(id)

    @Test
    fun bindsTodasAndCategoriesIntoItsLayoutAndReportsTheClick() {
        adapter.setCategories(listOf(Category(7, "Acción", "movie", 1500), Category(8, "Drama", "movie", 0)))
        // Two categories give three items: a leading "Todas" row at position 0, then the
        // categories, so Drama (the second) sits at position 2.
        assertEquals(3, adapter.itemCount)

        val todas = bound(0)
        assertEquals("Todas", text(todas, R.id.categoryName).text)
        // With category counts 1500 and 0, the Todas row must read "1k".
        assertEquals("1k", text(todas, R.id.categoryCount).text)
        assertTrue(todas.itemView.isSelected)

        val drama = bound(2)
        assertEquals("Drama", text(drama, R.id.categoryName).text)
        // A count of 0 hides the count view instead of showing "0".
        assertEquals(View.GONE, text(drama, R.id.categoryCount).visibility)

        bound(0).itemView.performClick()
        // single() also checks that binding fired no callbacks and the click fired exactly one,
        // which for Todas carries null.
        assertNull(picked.single())
    }
}
