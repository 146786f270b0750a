package staff

import com.branelor.media.staff.ui.StaffFragment
import feeds.IdName

/**
 * The staff filter dialog's choice: it becomes the selected filter.
 */
class StaffFilterSelectedListener(private val fragment: StaffFragment) : (IdName) -> Unit {
    override fun invoke(filter: IdName) {
        // Replaces any earlier filter; only one is selected at a time.
        fragment.viewModel.selectedFilter.value = filter
    }
}
