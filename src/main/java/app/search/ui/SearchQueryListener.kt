package app.search.ui

import androidx.appcompat.widget.SearchView
import feeds.IdName

/**
 * The selection dialog's search text: the list keeps the items whose names contain it.
 */
class SearchQueryListener(private val dialog: SelectionDialog<*>) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        val text = newText.orEmpty().trim()
        @Suppress("UNCHECKED_CAST")
        val items = dialog.requireArguments().getSerializable("items") as Array<IdName>
        dialog.adapter.submitList(items.filter { it.displayName.contains(text, ignoreCase = true) })
        return true
    }
}
