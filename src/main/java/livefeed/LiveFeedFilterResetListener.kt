package livefeed

import com.branelor.app.live_feed.ui.LiveFeedFragment

/**
 * The live feed's filter cleared in the filters dialog: the feed shows every post again.
 */
class LiveFeedFilterResetListener(private val fragment: LiveFeedFragment) : () -> Unit {
    override fun invoke() {
        // Null is no filter, so the feed shows every post again.
        fragment.viewModel.selectedFilterId.value = null
    }
}
