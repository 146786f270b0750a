package app.assignments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.auth.AuthRepository
import app.binding.util.AssignmentDetailsViewModel
import app.classes.ClassesRepository
import app.classes.menu.ObserverDispatcher
import assignment.model.AssignmentItem
import assignments.AssignmentsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import posts.PostCountUpdate
import posts.PostType
import status.GradeStatus
import streams.PostTypeMapper

/**
 * The current class's assignments (the classwork): those of the chosen tab's type, in due date
 * order, read again when another class is picked. The count of newer ones the server tells (asked
 * on resume) shows above the list; a card's button opens its assignment.
 */
class AssignmentItemListener(
    @JvmField val sectionsRepository: ClassesRepository,
    private val assignmentsRepository: AssignmentsRepository,
    authRepository: AuthRepository,
) : AssignmentDetailsViewModel() {

    val postTypeMapper = PostTypeMapper()
    var selectedTab = 0

    /** The signed-in user's type, as the cards read it when they are made. */
    val uiState: LiveData<GradeStatus> = MutableLiveData(authRepository.userState.value)

    private val assignmentsMutable = MutableLiveData<List<AssignmentItem>>()
    val assignments: LiveData<List<AssignmentItem>> = assignmentsMutable
    val loading = MutableLiveData(false)

    /** The current class's count of newer assignments (ObserverDispatcher kind 4 sets it). */
    @JvmField
    val newCommentOnClasswork = MutableLiveData<PostCountUpdate>()

    val dataSource = DataSource()
    private var newestId: String? = null
    private val postCountObserver = ObserverDispatcher(this)

    init {
        // observeForever is tied to no lifecycle, so onCleared must remove the observer; without
        // that, the repository would keep this view model alive.
        sectionsRepository.postCountUpdates.observeForever(postCountObserver)
        viewModelScope.launch {
            // Each non-null course reloads the list. The collection ends when viewModelScope is
            // cancelled.
            sectionsRepository.currentCourse.filterNotNull().collect { dataSource.refresh() }
        }
    }

    fun openAssignment(directions: NavDirections) = navigate(directions)

    /** Asks how many assignments are newer than the newest one read; none new shows nothing. */
    fun checkNewAssignments() {
        // Nothing is asked before a class is chosen.
        val course = sectionsRepository.currentCourse.value ?: return
        // newestId is set only by reading the list of all types. Until that happens, no count is
        // asked for.
        val newest = newestId ?: return
        // The request runs on IO, so the result is handed over with postValue rather than by
        // setting value.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A count of 0 is not posted, so the count already shown stays.
                sectionsRepository.newPostCount(course.id, PostType.CLASSWORK, newest).takeIf { it.count > 0 }
                    ?.let { sectionsRepository.postCountUpdates.postValue(it) }
            } catch (e: Exception) {
                // no count: the text stays as it is
            }
        }
    }

    override fun onCleared() {
        sectionsRepository.postCountUpdates.removeObserver(postCountObserver)
    }

    /** The post type (the tab) the list is read with; [refresh] reads it again. */
    inner class DataSource {
        /**
         * Changing postType does not reload by itself; call refresh after it.
         */
        var postType = PostType.ALL

        fun refresh() {
            val course = sectionsRepository.currentCourse.value ?: return
            // This is set on the caller's thread, so refresh must be called on the main thread.
            loading.value = true
            viewModelScope.launch {
                try {
                    val list = withContext(Dispatchers.IO) {
                        assignmentsRepository.assignments(course.id, postType, sectionsRepository.filterState.primaryFilter)
                    }
                    // the server counts every type: the newest is taken from the list of all of them
                    if (postType == PostType.ALL) newestId = list.maxByOrNull { it.assignedDate }?.id
                    assignmentsMutable.value = list
                } catch (e: Exception) {
                    // A failed read shows an empty list rather than the previous one.
                    assignmentsMutable.value = emptyList()
                } finally {
                    // Loading is cleared on success and on failure alike.
                    loading.value = false
                }
            }
        }
    }
}
