package app.home.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.binding.util.AssignmentDetailsViewModel
import app.common.Resource
import app.common.ResourceError
import app.common.ResourceSuccess
import app.content.ContentRepository
import app.events.EventItem
import app.rooms.mapping.ArticleItem
import app.rooms.mapping.HomeFeedData
import app.schools.dynamic.models.AthleticsHeader
import dining.EventsCollection
import kotlinx.coroutines.flow.filterNotNull

/**
 * The home feed of the active school. Each new header of the school (and each refresh) sets
 * [configChangedEvent], which loads the feed again into [homeFeed].
 */
class EventsViewModel(@JvmField val contentRepository: ContentRepository) : AssignmentDetailsViewModel() {

    /** The active school's header; it follows the school the repository has loaded. */
    @JvmField
    val header: LiveData<AthleticsHeader> = contentRepository.school.filterNotNull().asLiveData()

    /**
     * Each value starts a new load through homeFeed's switchMap, which drops the previous load's
     * LiveData.
     */
    @JvmField
    val configChangedEvent = MutableLiveData<Unit>()

    @JvmField
    val isLoading = MutableLiveData(false)

    @JvmField
    val combinedArticles = MutableLiveData<List<ArticleItem>>()

    @JvmField
    val filteredEvents = MutableLiveData<List<EventItem>>()

    /** The day's menu card. */
    @JvmField
    val eventsFeedCard = MutableLiveData<EventsCollection>()

    /** The feed of the active school: loading, then loaded or failed. */
    val homeFeed: LiveData<Resource<HomeFeedData>> = configChangedEvent.switchMap { loadFeed() }

    /** Loads the feed again (pull to refresh). */
    fun refresh() {
        // Setting Unit again still dispatches, so every refresh loads again.
        configChangedEvent.value = Unit
    }

    fun setCombinedFeedData(articles: List<ArticleItem>) {
        combinedArticles.value = articles
    }

    fun setEventsData(events: List<EventItem>) {
        filteredEvents.value = events
    }

    private fun loadFeed(): LiveData<Resource<HomeFeedData>> = liveData {
        // The school is read once, when the load starts; a school that arrives later needs another
        // configChangedEvent.
        val school = contentRepository.school.value
        if (school == null) {
            emit(ResourceError("No school is selected"))
            return@liveData
        }
        // The liveData block runs on the main dispatcher, so setting the value directly is allowed
        // here.
        isLoading.value = true
        emit(Resource.Loading())
        try {
            emit(ResourceSuccess(contentRepository.loadHomeFeed(school.id)))
        } catch (e: Exception) {
            // Any exception becomes an error; one without a message shows its toString.
            emit(ResourceError(e.message ?: e.toString()))
        } finally {
            // The no-school path returns before the try, so isLoading is left as it was there.
            isLoading.value = false
        }
    }
}
