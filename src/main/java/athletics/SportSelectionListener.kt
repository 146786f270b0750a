package athletics

import com.branelor.media.athletics.ui.AthleticsFragment
import feed.FilterItem
import feeds.IdName

/**
 * The sports dialog's choice on the athletics section: the sports chosen (none: all) narrow the
 * games, which are read again.
 */
class SportSelectionListener(private val fragment: AthleticsFragment) : (List<IdName>) -> Unit {
    override fun invoke(items: List<IdName>) {
        val viewModel = fragment.viewModel
        // No sports chosen is stored as an empty list. The value is set before refresh is called.
        viewModel.selectedSports.value = items.map { FilterItem(it.id, it.displayName) }
        viewModel.refresh()
    }
}
