package events

import com.branelor.media.events.ui.EventsFragment

/**
 * The filters dialog's choice on the events section: the section's filter with that id becomes
 * the chosen one.
 */
class EventsFilterSelectedListener(private val fragment: EventsFragment) : (Long) -> Unit {
    override fun invoke(filterId: Long) {
        val viewModel = fragment.viewModel
        // No loaded filter with that id, or no filters loaded, selects null, as a reset does.
        viewModel.setSelectedFilter(viewModel.filters.value?.firstOrNull { it.id == filterId })
    }
}
