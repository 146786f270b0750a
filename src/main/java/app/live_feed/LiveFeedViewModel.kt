package app.live_feed

import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.binding.util.AssignmentDetailsViewModel
import app.common.Resource
import app.common.ResourceSuccess
import app.content.ContentRepository
import app.live_feed.items.LiveFeedItem
import app.schools.dynamic.models.AlertItem
import feed.FilterItem
import filters.EventsFilterState

/**
 * The live feed screen's view model: the section the main screen has selected, its posts a page
 * at a time and the filter chosen on them; its rows ask it to navigate (to the gallery).
 */
class LiveFeedViewModel(private val contentRepository: ContentRepository) : AssignmentDetailsViewModel() {

    /** The selected section (the live feed). */
    @JvmField
    val events: LiveData<AlertItem> = contentRepository.currentSection

    /** The section's filters. */
    @JvmField
    val filters = MutableLiveData<List<FilterItem>>()

    /** The filter chosen in the dialog, or null for every post. */
    @JvmField
    val selectedFilterId = MutableLiveData<FilterItem?>()

    @JvmField
    val filterMapper = FilterMapper()

    /** The post the section was opened on (a home feed post), kept for the first load's scroll. */
    @JvmField
    val selectedItemId: Long? = contentRepository.selectedItemId

    /** The section's posts with the chosen filter; refresh() reads them again. */
    @JvmField
    val filter = EventsFilterState<LiveFeedItem> { page, size, filterId ->
        val section = events.value ?: return@EventsFilterState emptyList()
        // Only html and date are read as optional; the html is turned into trimmed plain text.
        contentRepository.sectionItems(section.id, page, size, listOfNotNull(filterId)).map {
            LiveFeedItem(
                it.getLong("id"), it.getString("title"),
                HtmlCompat.fromHtml(it.optString("html"), HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim(),
                it.optString("date"), contentRepository.media(it)
            )
        }
    }

    /**
     * The posts; the empty list the paging hands out before the first page is read is not passed
     * on, so the adapter takes the first page at once.
     */
    @JvmField
    val items: LiveData<PagedList<LiveFeedItem>> = MediatorLiveData<PagedList<LiveFeedItem>>().apply {
        // An empty page list is passed on only after the load has succeeded, so a section with no
        // posts still shows as empty.
        addSource(filter.pagedList()) { if (it.isNotEmpty() || filter.loadState.value is ResourceSuccess) value = it }
    }

    /** The first page's state; told again once its posts are in the list. */
    @JvmField
    val loadState = MediatorLiveData<Resource<Unit>>().apply {
        // Every state of the first page is passed on as it arrives.
        addSource(filter.loadState) { value = it }
        // The current state is repeated after each list update, so an observer sees it once the
        // posts are in the list.
        addSource(items) { filter.loadState.value?.let { state -> value = state } }
    }

    /** The section is taken over by the screen: a later opening does not go to its post again. */
    fun selectAlert(alert: AlertItem?) {
        // Only null clears the post to scroll to; a non-null alert changes nothing.
        if (alert == null) contentRepository.selectedItemId = null
    }
}
