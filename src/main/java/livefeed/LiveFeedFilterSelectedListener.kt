package livefeed

import com.branelor.app.live_feed.ui.LiveFeedFragment

/**
 * The live feed's filter picked in the filters dialog (by id): the feed shows that filter's posts.
 */
class LiveFeedFilterSelectedListener(private val fragment: LiveFeedFragment) : (Long) -> Unit {
    override fun invoke(filterId: Long) {
        val viewModel = fragment.viewModel
        // An id not among the loaded filters, or no filters loaded yet, sets null, so every post
        // shows.
        viewModel.selectedFilterId.value = viewModel.filters.value?.firstOrNull { it.id == filterId }
    }
}
