package streams

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.auth.AuthRepository
import app.binding.util.AssignmentDetailsViewModel
import app.classes.ClassesRepository
import app.classes.menu.ObserverDispatcher
import app.common.Resource
import app.courses.model.CourseInfo
import classes.PostCategory
import filters.EventsFilterState
import items.StreamItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import posts.PostCountUpdate
import posts.PostType
import status.GradeStatus

/**
 * The current class's stream: its posts of the chosen tab's type, newest first, 20 a page, read
 * again when another class is picked. The count of newer posts the server tells (asked on resume)
 * shows the new posts chip; [showNewPosts] reads the posts again and clears it.
 */
class StreamsViewModel(
    @JvmField val sectionsRepository: ClassesRepository,
    authRepository: AuthRepository,
) : AssignmentDetailsViewModel() {

    val categoryHolder = CategoryHolder()
    val postTypeMapper = PostTypeMapper()
    val firstVisibleItem = MutableLiveData<Int>()

    val courses: LiveData<List<CourseInfo>> = sectionsRepository.classes.asLiveData()
    val gradeStatus: LiveData<GradeStatus> = authRepository.userState.asLiveData()
    val selectedCourse: LiveData<CourseInfo> = sectionsRepository.currentCourse.filterNotNull().asLiveData()

    val selectedTab = MutableLiveData(0)
    var currentTabIndex: Int
        get() = selectedTab.value ?: 0
        set(value) {
            selectedTab.value = value
        }

    val streamsAdapterHolder = StreamsAdapterHolder()
    /**
     * The course and postType are read on every page load, so a change takes effect on the next
     * refresh. With no course the list is empty.
     */
    private val posts = EventsFilterState { page, size, _ ->
        val course = sectionsRepository.currentCourse.value
        if (course == null) emptyList() else sectionsRepository.posts(course.id, streamsAdapterHolder.postType, page, size)
    }
    val postsUpdate: LiveData<PagedList<StreamItem>> = posts.pagedList()
    val postsLiveData = postsUpdate

    @Suppress("UNCHECKED_CAST")
    val resource = posts.loadState as LiveData<Resource<Any>>

    /** The current class's count of newer stream posts (ObserverDispatcher kind 16 sets it). */
    @JvmField
    val newCommentOnStream = MutableLiveData<PostCountUpdate>()
    val postCount: LiveData<PostCountUpdate> = newCommentOnStream

    private val postCountObserver = ObserverDispatcher(this)

    init {
        // observeForever keeps the observer until onCleared removes it.
        sectionsRepository.postCountUpdates.observeForever(postCountObserver)
        viewModelScope.launch {
            // Skips the first emission, the course already shown when collecting starts, so only a
            // change of class clears the chip and reloads.
            sectionsRepository.currentCourse.drop(1).collect {
                newCommentOnStream.value = null
                refresh()
            }
        }
    }

    /** Asks how many posts are newer than the newest shown, once posts are shown. */
    fun checkNewPosts() {
        // There is nothing to compare until there is a course and a first post shown.
        val course = sectionsRepository.currentCourse.value ?: return
        val newest = postsUpdate.value?.firstOrNull()?.id ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue, because this runs on the IO dispatcher.
                sectionsRepository.postCountUpdates.postValue(sectionsRepository.newPostCount(course.id, PostType.STREAM, newest))
            } catch (e: Exception) {
                // no count: the chip stays as it is
            }
        }
    }

    fun showNewPosts() {
        // Cleared before the reload, so the chip does not stay over the new posts.
        newCommentOnStream.value = null
        refresh()
    }

    fun refresh() {
        posts.refresh()
    }

    /** Opens a post: an assignment opens its submit screen. */
    fun openPost(post: StreamItem) {
        post.assignmentId?.let { navigate(SubmitAssignmentAction(it)) }
    }

    override fun onCleared() {
        // Removes the observer added with observeForever in init.
        sectionsRepository.postCountUpdates.removeObserver(postCountObserver)
    }

    /** The post type the list is read with; [refresh] reads it again. */
    inner class StreamsAdapterHolder {
        /**
         * ALL until a tab sets another type; the list uses the new one only after refresh.
         */
        var postType = PostType.ALL

        fun updatePostType(postType: PostType) {
            this.postType = postType
        }

        fun refresh() = posts.refresh()
    }

    /** The class section shown. */
    class CategoryHolder {
        private var current: PostCategory? = null
        /**
         * null until setCategory is called.
         */
        val category get() = current

        fun setCategory(category: PostCategory) {
            current = category
        }
    }
}
