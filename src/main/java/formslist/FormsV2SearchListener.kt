package formslist

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import app.binding.util.hideKeyboard
import app.sytalix.list.FormsViewModel
import com.branelor.media.forms_v2.ui.FormsV2ListFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The forms list's search field: a change searches once typing pauses (a newer change cancels the
 * pending search); submitting hides the keyboard.
 */
class FormsV2SearchListener(private val fragment: FormsV2ListFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        // Cancelling the pending job means only the last change within 300 ms searches.
        fragment.pendingSearchJob?.cancel()
        // Launched in the view's lifecycle scope, so a pending search ends with the view.
        fragment.pendingSearchJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(SEARCH_DELAY_MILLIS)
            (fragment.getBaseViewModel() as FormsViewModel).search(newText.orEmpty())
        }
        // true: the change is handled here.
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.searchView.hideKeyboard()
        return true
    }

    companion object {
        const val SEARCH_DELAY_MILLIS = 300L
    }
}
