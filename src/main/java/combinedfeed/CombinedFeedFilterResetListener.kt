package combinedfeed

import com.branelor.app.home.combined.ui.CombinedFeedFragment

/**
 * The combined feed's filter dialog closed with no group: the feed shows every post again.
 */
class CombinedFeedFilterResetListener(private val fragment: CombinedFeedFragment) : () -> Unit {
    override fun invoke() {
        // null clears the group filter, so every group's posts show.
        fragment.viewModel.selectLiveGroupFeedFilter(null)
    }
}
