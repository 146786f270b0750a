package dining

import com.branelor.media.dining.ui.DiningFragment

/**
 * The filters dialog's choice on the dining section: the section's filter with that id becomes
 * the chosen one.
 */
class DiningFilterSelectedListener(private val fragment: DiningFragment) : (Long) -> Unit {
    override fun invoke(filterId: Long) {
        val viewModel = fragment.viewModel
        // An id matching none of the loaded filters, or no filters loaded yet, sets null, i.e. no
        // filter.
        viewModel.setFilter(viewModel.eFilter.value?.firstOrNull { it.id == filterId })
    }
}
