package staff

import com.branelor.media.staff.ui.StaffFragment

/**
 * The staff filter dialog closed with nothing chosen: the selected filter is cleared.
 */
class StaffFilterResetListener(private val fragment: StaffFragment) : () -> Unit {
    override fun invoke() {
        // null is the no-filter state that observers of selectedFilter see.
        fragment.viewModel.selectedFilter.value = null
    }
}
