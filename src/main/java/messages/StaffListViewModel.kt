package messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.binding.util.AssignmentDetailsViewModel
import app.classes.ClassesRepository
import app.common.Resource
import app.courses.model.CourseInfo
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import filters.EventsFilterState
import items.StaffItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The current class's message threads, a page at a time, read again when another class is
 * picked; a row opens its thread.
 */
class StaffListViewModel(
    private val classesRepository: ClassesRepository,
    private val messagesRepository: MessagesRepository,
) : AssignmentDetailsViewModel() {

    /**
     * With no current course every page is empty; the third argument goes unused.
     */
    private val threads = EventsFilterState { page, size, _ ->
        classesRepository.currentCourse.value?.let { messagesRepository.threads(it.id, page, size) }.orEmpty()
    }

    @JvmField
    val staffItems: LiveData<PagedList<StaffItem>> = threads.pagedList()
    val messagesLiveData get() = staffItems

    /** The list's load state: the progress shows while it loads, the empty texts once it has. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val listState = threads.loadState as LiveData<Resource<Any>>
    /**
     * The same LiveData as listState, under a second name.
     */
    @JvmField
    val diningState = listState

    @JvmField
    val courseInfo = MutableLiveData<CourseInfo>()

    val messagesListMapper = MessagesListMapper()

    /** The thread a push opened, if any. */
    var threadId: String? = null
        private set

    init {
        viewModelScope.launch {
            // Null courses are skipped; each picked course is shown and the list is read again.
            classesRepository.currentCourse.filterNotNull().collect {
                courseInfo.value = it
                threads.refresh()
            }
        }
    }

    fun setThreadId(thread: String) {
        threadId = thread
    }

    /**
     * Opens the thread through the mapper, which passes only its id and name.
     */
    fun onStaffClick(item: StaffItem) = navigate(MessagesFragmentToThreadNavDirections(messagesListMapper.map(item)))

    /** A row (or a thread id alone) as the thread screen opens it. */
    class MessagesListMapper {
        // Only id and name reach the thread screen; the row's other fields are dropped.
        fun map(item: StaffItem) = ThreadUI(item.id, item.name)
    }
}
