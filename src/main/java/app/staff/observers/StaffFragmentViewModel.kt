package app.staff.observers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.paging.PagedList
import app.binding.util.AssignmentDetailsViewModel
import app.common.Resource
import app.common.ResourceSuccess
import app.content.ContentRepository
import app.schools.dynamic.models.AlertItem
import app.schools.dynamic.models.AthleticsHeader
import com.branelor.media.staff.ui.model.StaffMemberUI
import feeds.IdName
import filters.EventsFilterState
import kotlinx.coroutines.flow.filterNotNull

/**
 * The staff directory of the active school: its members a page at a time, narrowed by the search
 * text ([searchInput]) and the chosen filter ([setFilter]).
 */
class StaffFragmentViewModel(private val contentRepository: ContentRepository) : AssignmentDetailsViewModel() {

    /** The section shown (its title and filters). */
    @JvmField
    val alert: LiveData<AlertItem> = contentRepository.currentSection

    @JvmField
    val header: LiveData<AthleticsHeader> = contentRepository.school.filterNotNull().asLiveData()

    /**
     * Read by each page load as it runs; it changes only through searchInput.
     */
    private var query = ""

    /**
     * With no current section, every page is an empty list rather than an error.
     */
    private val staffList = EventsFilterState { page, size, filterId ->
        val section = contentRepository.currentSection.value ?: return@EventsFilterState emptyList<StaffMemberUI>()
        // listOfNotNull gives an empty filter list when no filter is chosen.
        contentRepository.sectionItems(section.id, page, size, listOfNotNull(filterId), query = query).map {
            // getLong throws when "id" is missing; the other fields fall back to "" when absent.
            StaffMemberUI(
                it.getLong("id"), it.optString("first"), it.optString("last"), it.optString("title"),
                it.optString("department"), it.optString("phone"), it.optString("email"), it.optString("link"),
                it.optString("avatarUrl")
            )
        }
    }

    @JvmField
    val staffMembers: LiveData<PagedList<StaffMemberUI>> = staffList.pagedList()

    /** The list's loading state; a finished load is told once its list has been handed on. */
    @JvmField
    val staffState: LiveData<Resource<Unit>> = MediatorLiveData<Resource<Unit>>().apply {
        // Success is held back here, so the list is not reported as loaded before its items
        // arrive.
        addSource(staffList.loadState) { if (it !is ResourceSuccess) value = it }
        // Each new list republishes the state as it then stands, which is how success gets
        // through.
        addSource(staffMembers) { value = staffList.loadState.value }
    }

    /** The section's filters, as the filter dialog lists them. */
    @JvmField
    val filterItems = MutableLiveData<List<IdName>>()

    @JvmField
    val filterItemMapper = FilterItemMapper()

    /** The filter the user chose; null: none. */
    @JvmField
    val selectedFilter = MutableLiveData<IdName?>()

    @JvmField
    val searchInput = SearchInput()

    /**
     * An empty array when the filters have not been read.
     */
    fun filterArray(): Array<IdName> = (filterItems.value ?: emptyList()).toTypedArray()

    /** Reads the list again narrowed to [filter] (null: all). */
    fun setFilter(filter: IdName?) {
        // Set before the refresh so the new load uses it.
        staffList.filterId = filter?.id
        refresh()
    }

    fun refresh() {
        staffList.refresh()
    }

    class FilterItemMapper {
        fun create(id: Long, name: String) = IdName(id, name)
    }

    /** The search text; each change reads the list again. */
    inner class SearchInput {
        fun set(text: String) {
            // Stored before the refresh, because the loads read it while they run.
            query = text
            refresh()
        }

        fun clear() = set("")
    }
}
