/*
 * Reacts to the search item on StaffFragment's toolbar opening and closing. Opening removes the
 * filter item; closing rebuilds the whole menu and clears the search input if a query is present.
 * Both return true, so the item opens and closes as asked.
 */
package app.staff.observers

import android.view.MenuItem
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.springdale.R

class StaffMenuListener(private val fragment: StaffFragment) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionCollapse(collapsedItem: MenuItem): Boolean {
        val binding = fragment.binding
        // inflateMenu adds to the existing items, so the menu is cleared first; otherwise every
        // item would appear twice.
        binding.toolbar.menu.clear()
        fragment.requireBinding().toolbar.inflateMenu(R.menu.staff_menu)

        // The input is cleared only when a query is present.
        if (fragment.query.isNotEmpty()) {
            fragment.viewModel.searchInput.clear()
        }

        return true
    }

    override fun onMenuItemActionExpand(expandedItem: MenuItem): Boolean {
        fragment.binding.let { binding ->
            binding.toolbar.menu.removeItem(
                R.id.menu_filter
            )
        }
        return true
    }
}
