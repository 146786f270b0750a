package events

import com.branelor.media.events.ui.EventsFragment

/**
 * The filters dialog's reset on the events section: no filter is chosen any more.
 */
class EventsFilterResetListener(private val fragment: EventsFragment) : () -> Unit {
    override fun invoke() {
        // Null clears the chosen filter.
        fragment.viewModel.setSelectedFilter(null)
    }
}
