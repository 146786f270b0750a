package app.search.ui

import androidx.appcompat.widget.SearchView
import com.branelor.app.documents.ui.DocumentsFragment
import feeds.IdName

/**
 * A search field's text: the selection dialog's list keeps the items whose names contain it; the
 * documents section searches its files and folders by it.
 */
class SearchQueryListener private constructor(private val kind: Int, private val target: Any) : SearchView.OnQueryTextListener {

    constructor(dialog: SelectionDialog<*>) : this(0, dialog)

    constructor(fragment: DocumentsFragment) : this(1, fragment)

    /**
     * Returning false leaves submission to the SearchView's default action.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        // Null counts as empty and surrounding spaces are dropped, so a blank query shows every
        // item.
        val text = newText.orEmpty().trim()
        if (kind == 1) {
            (target as DocumentsFragment).viewModel.search(text)
            return true
        }
        val dialog = target as SelectionDialog<*>
        @Suppress("UNCHECKED_CAST")
        val items = dialog.requireArguments().getSerializable("items") as Array<IdName>
        dialog.adapter.submitList(items.filter { it.displayName.contains(text, ignoreCase = true) })
        return true
    }
}
