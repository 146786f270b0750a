package notifications

import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.paging.PagedList
import app.binding.util.AssignmentDetailsViewModel
import app.common.Resource
import app.common.ResourceError
import app.content.ContentRepository
import app.schools.dynamic.models.AlertItem
import app.schools.dynamic.models.AthleticsHeader
import filters.EventsFilterState
import items.ExpandableTextItem
import kotlinx.coroutines.flow.filterNotNull

/**
 * A notifications section: its notifications, newest first as the server sends them, 20 a page;
 * the next page loads as the list nears its end. [refresh] reads them again (pull to refresh).
 */
class NotificationsViewModel(private val contentRepository: ContentRepository) : AssignmentDetailsViewModel() {

    @JvmField
    val athleticsHeader: LiveData<AthleticsHeader> = contentRepository.school.filterNotNull().asLiveData()

    /** The section shown; its title is the toolbar's. */
    @JvmField
    val latestAlert: LiveData<AlertItem> = contentRepository.currentSection

    /**
     * Read once, when the view model is made; if no section is set at that moment, every page
     * loads as an empty list.
     */
    private val sectionId = latestAlert.value?.id

    private val notifications = EventsFilterState<ExpandableTextItem> { page, size, _ ->
        if (sectionId == null) emptyList()
        else contentRepository.sectionItems(sectionId, page, size).map {
            // The body's HTML becomes plain text trimmed at both ends, so no markup or edge
            // whitespace reaches the row.
            ExpandableTextItem(
                it.getLong("id"), it.getString("title"),
                HtmlCompat.fromHtml(it.optString("html"), HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
            )
        }
    }

    val notificationsPageActionItemsStream: LiveData<PagedList<ExpandableTextItem>> = notifications.pagedList()

    /** The last load's failure, or null once a load succeeds. */
    val contentErrorViewDataStream: LiveData<String?> = notifications.loadState.map { (it as? ResourceError)?.message }

    /**
     * True only while a load is under way; both success and failure stop the refresh spinner.
     */
    val showProgressBarDataStream: LiveData<Boolean> = notifications.loadState.map { it is Resource.Loading }

    fun refresh() {
        notifications.refresh()
    }
}
