package app.athletics.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.paging.PagedList
import app.athletics.model.AthleticScore
import app.calendar.adapters.CalendarViewModel
import app.content.ContentRepository
import app.events.list.OneShotLiveData
import app.schools.dynamic.models.AlertItem
import app.schools.dynamic.models.AthleticsHeader
import feed.FilterItem
import feeds.FilterMapper
import filters.EventsFilterState
import kotlinx.coroutines.flow.filterNotNull

/**
 * The athletics section of the active school: its games a page at a time, narrowed to the sports
 * chosen (none: all) and to the day picked on the calendar; a row's buttons hand their game on.
 */
class AthleticsViewModel(@JvmField val contentRepository: ContentRepository) : CalendarViewModel() {

    /** The active school's header (its title under the section's). */
    @JvmField
    val header: LiveData<AthleticsHeader> = contentRepository.school.filterNotNull().asLiveData()

    /** The section shown: its title and its filters, the sports. */
    @JvmField
    val alert: LiveData<AlertItem> = contentRepository.currentSection

    /** The section's sports, taken from [alert] while the screen shows. */
    @JvmField
    val sports = MutableLiveData<List<FilterItem>>()

    /** The sports chosen; none shows every game. */
    @JvmField
    val selectedSports = MutableLiveData<List<FilterItem>>(emptyList())

    @JvmField
    val selectionItemMapper = FilterMapper()

    /**
     * Each page asks for the section shown (0 when none), the chosen sports' ids and the day
     * picked. An empty selection sends no ids.
     */
    @JvmField
    val filterState = EventsFilterState<AthleticScore> { page, size, _ ->
        contentRepository.sectionItems(
            alert.value?.id ?: 0L, page, size, selectedSports.value.orEmpty().map { it.id }, selectedDay
        ).map { contentRepository.athleticScore(it) }
    }

    /**
     * This is built once from filterState; refresh restarts it from the first page.
     */
    @JvmField
    val games: LiveData<PagedList<AthleticScore>> = filterState.pagedList()

    @JvmField
    val directions = OneShotLiveData<AthleticScore>()

    @JvmField
    val addToCalendar = OneShotLiveData<AthleticScore>()

    /** Loads the games again from their first page. */
    fun refresh() {
        filterState.refresh()
    }

    /**
     * Every page request reads selectedDay, so picking a day reloads from the first page.
     */
    override fun onDateChanged(date: String) {
        refresh()
    }

    /**
     * With no section shown there are no event days, and no request is made.
     */
    override suspend fun loadEventDays(month: String): List<String> =
        alert.value?.let { contentRepository.loadEventDays(it.id, month) }.orEmpty()
}
