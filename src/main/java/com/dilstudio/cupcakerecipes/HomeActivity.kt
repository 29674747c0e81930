/*
 * Loads the recipe entries into a shared list, shows the search screen on start, and swaps in a
 * plain recipe list when a category is chosen. The list is kept in the companion, so tests can
 * read and replace the same entries that showCategory filters.
 */
package com.dilstudio.cupcakerecipes

import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.ListFragment
import app.search.SearchCategoryFragment

/** One entry of R.array.recipes: "category|name". */
class Recipe(line: String) {
    /**
     * Each line must contain '|', because toString reads parts[1] and throws without it.
     */
    private val parts = line.split('|')

    fun category() = parts[0]

    override fun toString() = parts[1]
}

class HomeActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        recipes = resources.getStringArray(R.array.recipes).map(::Recipe)
        // Opens at the search screen again when recreated: a list's adapter is not saved with it.
        super.onCreate(null)
        supportFragmentManager.beginTransaction().add(android.R.id.content, SearchCategoryFragment()).commit()
    }

    /** Lists the recipes of [code], or all of them for "", in place of the search screen. */
    fun showCategory(code: String) {
        val list = ListFragment()
        list.listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            recipes.filter { code == "" || it.category() == code })
        // The list is added to the back stack, so Back returns to the search screen.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, list).addToBackStack(null).commit()
    }

    companion object {
        /** The current language's recipes, loaded when the activity is created. */
        var recipes = listOf<Recipe>()

        fun languageList() = recipes
    }
}
