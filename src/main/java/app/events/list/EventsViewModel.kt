package app.events.list

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.calendar.adapters.CalendarViewModel
import app.content.ContentRepository
import app.events.EventItem
import app.schools.dynamic.models.AlertItem
import app.schools.dynamic.models.AthleticsHeader
import app.common.Resource
import androidx.paging.PagedList
import filters.EventsFilterState
import feeds.FilterMapper
import feed.FilterItem
import kotlinx.coroutines.flow.filterNotNull

/**
 * The events section of the active school: its events a page at a time, narrowed by the chosen
 * filter and the day picked on the calendar; the actions a row hands on (directions, share, add
 * to calendar) go to the screen once each.
 */
class EventsViewModel(@JvmField val contentRepository: ContentRepository) : CalendarViewModel() {

    /** The active school's header (the toolbar's subtitle). */
    @JvmField
    val header: LiveData<AthleticsHeader> = contentRepository.school.filterNotNull().asLiveData()

    /** The section shown (the toolbar's title, its filters). */
    @JvmField
    val alertItem: LiveData<AlertItem> = contentRepository.currentSection

    /** The section's filters. */
    @JvmField
    val filters = MutableLiveData<List<FilterItem>>()

    @JvmField
    val filterMapper = FilterMapper()

    /** The chosen filter, null for none. */
    @JvmField
    val selectedFilterId = MutableLiveData<FilterItem?>()

    /** The chosen filter's id and the list it narrows; [refresh] reads the list again. */
    @JvmField
    val filterState = EventsFilterState<EventItem> { page, size, filterId ->
        val sectionId = alertItem.value?.id ?: 0L
        // Before a section is loaded the id sent is 0; listOfNotNull turns a null filter id into
        // an empty list.
        contentRepository.sectionItems(sectionId, page, size, listOfNotNull(filterId), selectedDay)
            .map { contentRepository.eventItem(it, sectionId) }
    }

    @JvmField
    val items: LiveData<PagedList<EventItem>> = filterState.pagedList()

    /** The first page's loading, success or failure. */
    @JvmField
    val loadState: LiveData<Resource<Unit>> = filterState.loadState

    /**
     * A screen rebuilt after a configuration change does not run an earlier action again.
     */
    @JvmField
    val directions = OneShotLiveData<EventItem>()

    @JvmField
    val share = OneShotLiveData<EventItem>()

    @JvmField
    val addToCalendar = OneShotLiveData<EventItem>()

    /**
     * Only stores the choice; nothing here reloads the list.
     */
    fun setSelectedFilter(filter: FilterItem?) {
        selectedFilterId.value = filter
    }

    /** Loads the list again from its first page. */
    fun refresh() {
        filterState.refresh()
    }

    /**
     * Reloads from the first page; the date argument itself is not read here.
     */
    override fun onDateChanged(date: String) {
        refresh()
    }

    /**
     * With no section loaded yet, no days are marked and the result is an empty list.
     */
    override suspend fun loadEventDays(month: String): List<String> =
        alertItem.value?.let { contentRepository.loadEventDays(it.id, month) }.orEmpty()
}

/** A LiveData whose value reaches its observer once: a view made again gets no earlier action. */
class OneShotLiveData<T> : MutableLiveData<T>() {
    /**
     * One flag serves every observer: after a setValue, only the first observer called gets the
     * value.
     */
    private var pending = false

    override fun setValue(value: T?) {
        pending = true
        // The flag is set before the super call, because super delivers to active observers at
        // once.
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) {
            // LiveData replays the latest value to an observer that subscribes again; the flag,
            // already cleared, holds it back.
            if (pending) {
                pending = false
                observer.onChanged(it)
            }
        }
    }
}
