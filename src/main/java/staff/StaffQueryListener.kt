package staff

import androidx.appcompat.widget.SearchView
import com.branelor.media.staff.ui.StaffFragment

/**
 * The staff search field: each change of its text becomes the fragment's query and searches the
 * directory with it.
 */
class StaffQueryListener(private val fragment: StaffFragment) : SearchView.OnQueryTextListener {

    /**
     * false hands a submit back to the SearchView; the search has already run on each change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null text counts as empty.
        val text = newText.orEmpty()
        // The same text again does not start another search.
        if (text == fragment.query) return true
        fragment.query = text
        fragment.viewModel.searchInput.set(text)
        return true
    }
}
