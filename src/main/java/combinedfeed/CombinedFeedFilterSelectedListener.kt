package combinedfeed

import com.branelor.app.home.combined.ui.CombinedFeedFragment
import feeds.IdName

/**
 * The combined feed's group picked in the filter dialog: the feed shows that group's posts.
 */
class CombinedFeedFilterSelectedListener(private val fragment: CombinedFeedFragment) : (IdName) -> Unit {
    override fun invoke(filter: IdName) {
        // The picked group replaces any earlier filter.
        fragment.viewModel.selectLiveGroupFeedFilter(filter)
    }
}
