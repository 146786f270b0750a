package app.dining

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import app.binding.util.AssignmentDetailsViewModel
import app.content.ContentRepository
import app.schools.dynamic.models.AlertItem
import app.schools.dynamic.models.AthleticsHeader
import dining.EventsCollection
import feed.FilterItem
import feeds.FilterMapper
import filters.EventsFilterState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import menus.DisclaimerInfo

/**
 * The dining section of the active school: its days' menus a page at a time, narrowed by the
 * chosen filter, the day picked (its meals shown on top) and the section's disclaimer.
 */
class DiningViewModel(@JvmField val contentRepository: ContentRepository) : AssignmentDetailsViewModel() {

    /** The section shown (the toolbar's title, its filters). */
    @JvmField
    val alert: LiveData<AlertItem> = contentRepository.currentSection

    /** The active school's header (the toolbar's subtitle). */
    @JvmField
    val header: LiveData<AthleticsHeader> = contentRepository.school.filterNotNull().asLiveData()

    /** The section's filters. */
    @JvmField
    val eFilter = MutableLiveData<List<FilterItem>>()

    /** The chosen filter, null for none. */
    @JvmField
    val eId = MutableLiveData<FilterItem?>()

    @JvmField
    val filterMapper = FilterMapper()

    /** The chosen filter's id and the days it narrows; [refresh] reads them again. */
    @JvmField
    val dataSource = EventsFilterState<EventsCollection> { page, size, filterId ->
        val sectionId = alert.value?.id ?: 0L
        // Before the section arrives, the page asks for section 0. A null filterId sends an empty
        // list, while 7 gives [7]. Each item is read through diningDay.
        contentRepository.sectionItems(sectionId, page, size, listOfNotNull(filterId)).map { contentRepository.diningDay(it) }
    }

    /**
     * Built once from dataSource; refresh reloads through it rather than replacing this LiveData.
     */
    @JvmField
    val pagedItems: LiveData<PagedList<EventsCollection>> = dataSource.pagedList()

    /** The day picked: its meals are shown on top and its row is marked. */
    @JvmField
    val selectedItem = MutableLiveData<EventsCollection>()

    /** The section's disclaimer, read from the server for each section shown. */
    @JvmField
    val nonDiscriminationStatement: LiveData<DisclaimerInfo> = alert.switchMap { section ->
        flow { emit(contentRepository.loadDisclaimer(section.id)) }.catch { }.asLiveData()
    }

    fun setFilter(filter: FilterItem?) {
        eId.value = filter
    }

    /** Loads the days again from the first page. */
    fun refresh() {
        dataSource.refresh()
    }
}
