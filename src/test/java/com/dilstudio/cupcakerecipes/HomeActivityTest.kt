/*
 * Robolectric tests that start HomeActivity, check the search screen's buttons and category rows,
 * and tap each one to confirm it lists exactly the matching recipes. Each test gets a fresh
 * activity from the field initializer, and its onCreate reloads HomeActivity.recipes, so one
 * test's change to that shared list does not reach the next.
 */
package com.dilstudio.cupcakerecipes

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.ListFragment
import app.search.SearchCategoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val mealtimes = listOf(R.id.breakfastButton, R.id.lunchButton, R.id.dinnerButton, R.id.supperButton)

    private fun view(id: Int) = activity.findViewById<ViewGroup>(id)

    /** Taps [view], checks that exactly the recipes of [code] are listed, and goes back. */
    private fun assertOpens(view: View, code: String) {
        view.performClick()
        val fragments = activity.supportFragmentManager
        fragments.executePendingTransactions()
        // The cast fails if the tap did not replace the search screen with a ListFragment.
        val adapter = (fragments.findFragmentById(android.R.id.content) as ListFragment).listAdapter!!
        val expected = HomeActivity.languageList().filter { code == "" || it.category() == code }
        // This keeps an empty category from making the equality check below pass trivially.
        assertTrue(expected.isNotEmpty())
        assertEquals(expected, (0 until adapter.count).map(adapter::getItem))
        // Popping back restores the search screen, so the next tap in a loop finds its views
        // again.
        fragments.popBackStackImmediate()
    }

    @Test
    fun showsCardsAndShadedRows() {
        val words = listOf("Search", "Breakfast", "Lunch", "Dinner", "Supper")
        (listOf(R.id.searchButton) + mealtimes).forEachIndexed { i, id ->
            assertEquals(View.VISIBLE, view(id).visibility)
            assertEquals(words[i], (view(id).getChildAt(0) as TextView).text)
        }
        val names = listOf("Classic", "Chocolate", "Fruit", "Frosting", "Festive")
        val rows = view(R.id.categoryLayout)
        assertEquals(5, rows.childCount)
        names.forEachIndexed { k, name ->
            val row = rows.getChildAt(k) as TextView
            assertEquals(name, row.text)
            // Rows 0, 2 and 4 are shaded greyBack, and odd rows have no background at all.
            val grey = if (k % 2 == 0) activity.getColor(R.color.greyBack) else null
            assertEquals(grey, (row.background as ColorDrawable?)?.color)
        }
    }

    @Test
    fun searchListsAll() = assertOpens(view(R.id.searchButton), "")

    @Test
    fun mealtimesListTheirCode() =
        mealtimes.zip(listOf("100", "102", "103", "101")).forEach { (id, code) -> assertOpens(view(id), code) }

    @Test
    fun categoryRowsListTheirCode() = (0..4).forEach { assertOpens(view(R.id.categoryLayout).getChildAt(it), "$it") }

    @Test
    fun shortFirstCategoryHidesMealtimes() {
        HomeActivity.recipes = listOf(Recipe("1|Scones"))
        // commitNow builds the new search screen at once from the one-recipe list, before its
        // views are checked.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, SearchCategoryFragment()).commitNow()
        mealtimes.forEach { assertEquals(View.GONE, view(it).visibility) }
        assertEquals(View.VISIBLE, view(R.id.searchButton).visibility)
        assertEquals(5, view(R.id.categoryLayout).childCount)
    }
}
