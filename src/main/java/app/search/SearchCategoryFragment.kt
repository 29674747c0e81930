/*
 * Builds a category picker in which each card or row sends a fixed category code string to the
 * host HomeActivity's showCategory. onCreateView inflates the layout and wires the search card and
 * four mealtime cards. It hides the mealtime cards based on the first entry of
 * HomeActivity.languageList(), then appends five category rows labelled from string resources,
 * with alternating backgrounds. Each open helper only casts the fragment's activity and forwards
 * one code, so the fragment must be attached to a HomeActivity whenever a click arrives.
 */
package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dilstudio.cupcakerecipes.HomeActivity
import com.dilstudio.cupcakerecipes.R

class SearchCategoryFragment : Fragment() {

    /**
     * Set at the start of onCreateView and read with !! for the rest of that method, so every
     * later access relies on the inflate having just run.
     */
    private var rootView: View? = null

    /**
     * Each open helper ignores its view argument, and the cast throws if the hosting activity is
     * not a HomeActivity.
     */
    private fun openSearchAll(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).showCategory("")
    }

    private fun openBreakfast(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).showCategory("100")
    }

    private fun openLunch(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).showCategory("102")
    }

    private fun openDinner(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).showCategory("103")
    }

    /**
     * Supper forwards "101" and lunch forwards "102", so the codes do not follow the order in
     * which these helpers are declared.
     */
    private fun openSupper(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).showCategory("101")
    }

    /**
     * The five numbered helpers forward "0" to "4", one less than the number in their names.
     */
    private fun openCategory1(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).showCategory("0")
    }

    private fun openCategory2(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).showCategory("1")
    }

    private fun openCategory3(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).showCategory("2")
    }

    private fun openCategory4(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).showCategory("3")
    }

    private fun openCategory5(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).showCategory("4")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent the view comes back unattached, and the fragment framework adds the
        // returned view to container itself.
        rootView = inflater.inflate(R.layout.fragment_search_category, null)

        rootView!!.findViewById<CardView>(R.id.searchButton).setOnClickListener {
            openSearchAll(this, it)
        }

        rootView!!.findViewById<CardView>(R.id.breakfastButton).setOnClickListener {
            openBreakfast(this, it)
        }

        rootView!!.findViewById<CardView>(R.id.lunchButton).setOnClickListener {
            openLunch(this, it)
        }

        rootView!!.findViewById<CardView>(R.id.dinnerButton).setOnClickListener {
            openDinner(this, it)
        }

        rootView!!.findViewById<CardView>(R.id.supperButton).setOnClickListener {
            openSupper(this, it)
        }

        // Hide the mealtime buttons when the first entry's value is shorter than three characters
        val categoryList = HomeActivity.languageList()
        // Reads element 0, so languageList() must hold at least one entry. For example, a category
        // value that prints as "12" has length 2 and hides all four cards, while "100" has length
        // 3 and keeps them.
        if (categoryList[0].category().toString().length < 3) {
            rootView!!.findViewById<CardView>(R.id.breakfastButton).visibility = View.GONE
            rootView!!.findViewById<CardView>(R.id.lunchButton).visibility = View.GONE
            rootView!!.findViewById<CardView>(R.id.dinnerButton).visibility = View.GONE
            rootView!!.findViewById<CardView>(R.id.supperButton).visibility = View.GONE
        }

        // Prepare Category list
        val categoryLayout = rootView!!.findViewById<LinearLayout>(R.id.categoryLayout)
        var k = 0
        while (k < 5) {
            // A fresh row view is inflated on every pass, so the five rows never share a view.
            val item = View.inflate(requireContext(), R.layout.item_search_category, null)
            // Get TextView
            val categoryName = item.findViewById<TextView>(R.id.categoryName)

            // Setup for 5 categories
            when (k) {
                // Each branch sets the label and listener for the same k, so row k opens the
                // category whose code is k as a string; row 0 forwards "0" and row 4 forwards "4".
                0 -> {
                    categoryName.text = getString(R.string.textCategory1)
                    categoryName.setOnClickListener { openCategory1(this, it) }
                }
                1 -> {
                    categoryName.text = getString(R.string.textCategory2)
                    categoryName.setOnClickListener { openCategory2(this, it) }
                }
                2 -> {
                    categoryName.text = getString(R.string.textCategory3)
                    categoryName.setOnClickListener { openCategory3(this, it) }
                }
                3 -> {
                    categoryName.text = getString(R.string.textCategory4)
                    categoryName.setOnClickListener { openCategory4(this, it) }
                }
                4 -> {
                    categoryName.text = getString(R.string.textCategory5)
                    categoryName.setOnClickListener { openCategory5(this, it) }
                }
            }

            // Shade every other item
            if (k % 2 == 0) {
                // Only even k get the grey background: items 0, 2 and 4 of the five added are shaded.
                item.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.greyBack
                        )
                )
            }

            // Add new category
            categoryLayout.addView(item)

            // Returns as soon as the item for k == 4 has been added, so exactly five items are
            // added per call.
            if(k==4) return rootView!! else k++
        }
        // Reached only if the loop ends without hitting the k == 4 return.
        return rootView!!
    }
}
