package dining

import com.branelor.media.dining.ui.DiningFragment

/**
 * The filters dialog's reset on the dining section: no filter is chosen any more.
 */
class DiningFilterResetListener(private val fragment: DiningFragment) : () -> Unit {
    override fun invoke() {
        // null clears the filter, so no filter is chosen any more.
        fragment.viewModel.setFilter(null)
    }
}
