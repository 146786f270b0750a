package app.news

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
import com.branelor.media.news.ui.model.NewsUI
import feed.FilterItem
import filters.EventsFilterState
import kotlinx.coroutines.flow.filterNotNull

/**
 * The news section of the active school: its articles a page at a time, narrowed by the chosen
 * filter; its rows ask it to navigate (to an article's details).
 */
class NewsViewModel(private val contentRepository: ContentRepository) : AssignmentDetailsViewModel() {

    /** The active school's header (the toolbar's subtitle). */
    @JvmField
    val athleticsHeader: LiveData<AthleticsHeader> = contentRepository.school.filterNotNull().asLiveData()

    /** The section shown (the toolbar's title, its filters). */
    @JvmField
    val alertItem: LiveData<AlertItem> = contentRepository.currentSection

    /** The section's filters. */
    @JvmField
    val filters = MutableLiveData<List<FilterItem>>()

    /** The chosen filter, null for none. */
    @JvmField
    val selectedFilterId = MutableLiveData<FilterItem?>()

    /** The article the section was opened on, kept for the first load's scroll. */
    @JvmField
    val selectedItemId: Long? = contentRepository.selectedItemId

    /** The chosen filter's id and the articles it narrows; [refresh] reads them again. */
    @JvmField
    val filter = EventsFilterState<NewsUI>(PAGE_SIZE) { page, size, filterId ->
        val sectionId = alertItem.value?.id ?: 0L
        // With no section shown, section 0 is requested. A null filter sends an empty filter list.
        contentRepository.sectionItems(sectionId, page, size, listOfNotNull(filterId)).map {
            // Each id's article is fetched in turn, so the page keeps its order.
            val article = contentRepository.article(it)
            NewsUI(
                article.id, article.title, article.subtitle, article.html, article.imageUrl, article.imageAltText,
                article.date, article.author, article.url, article.galleryImages, article.authorAvatar
            )
        }
    }

    /**
     * Built once from filter, so observers keep this one LiveData.
     */
    @JvmField
    val newsList: LiveData<PagedList<NewsUI>> = filter.pagedList()

    /** The first page's loading or failure; its success is told once its articles are in the list. */
    @JvmField
    val loadState: LiveData<Resource<Unit>> = MediatorLiveData<Resource<Unit>>().apply {
        // A success is held back here; the list source below sends it.
        addSource(filter.loadState) { if (it !is ResourceSuccess) value = it }
        // Each new list resends the current state, so success appears only together with its
        // articles. A null state sends nothing.
        addSource(newsList) { filter.loadState.value?.let { state -> value = state } }
    }

    /** The section is taken over by the screen: a later opening does not go to its article again. */
    fun setSelectedTab(alert: AlertItem?) {
        // Only null clears the kept article; any other section leaves it in place.
        if (alert == null) contentRepository.selectedItemId = null
    }

    /** Loads the articles again from the first page. */
    fun refresh() {
        filter.refresh()
    }

    companion object {
        /**
         * Five articles per page, passed to the filter state.
         */
        const val PAGE_SIZE = 5
    }
}
