package app.news.feed

import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.paging.PagedList
import app.binding.util.AssignmentDetailsViewModel
import app.common.Resource
import app.common.ResourceError
import app.content.ContentRepository
import app.feed.FeedItem
import app.live_feed.items.LiveFeedItem
import app.rooms.mapping.ArticleItem
import app.schools.dynamic.models.AthleticsHeader
import com.branelor.media.news.ui.model.NewsUI
import feeds.IdName
import filters.EventsFilterState
import kotlinx.coroutines.flow.filterNotNull

/**
 * The combined feed of the active school: its articles and live posts, newest first, from its
 * section on the server, narrowed to the chosen group. Each new header of the school (and each
 * refresh) loads the feed again.
 */
class CombinedFeedViewModel(private val contentRepository: ContentRepository) : AssignmentDetailsViewModel() {

    /** The active school's header; it follows the school the repository has loaded. */
    @JvmField
    val events: LiveData<AthleticsHeader> = contentRepository.school.filterNotNull().asLiveData()

    /** The feed's rows as a paged list: its section's items of the chosen group (filterId). */
    @JvmField
    val feed = EventsFilterState<FeedItem> { page, size, filterId ->
        val section = contentRepository.currentSection.value
        // With no section, every page is empty and no request is made.
        if (section == null) emptyList()
        else contentRepository.sectionItems(section.id, page, size, listOfNotNull(filterId)).map { toFeedItem(contentRepository.article(it)) }
    }

    /**
     * Built once from feed, so observers keep this one LiveData.
     */
    @JvmField
    val items: LiveData<PagedList<FeedItem>> = feed.pagedList()

    /**
     * The refresh spinner shows only while a load is in progress.
     */
    @JvmField
    val isLoading: LiveData<Boolean> = feed.loadState.map { it is Resource.Loading }

    /** The last load's failure, or null once a load succeeds. */
    @JvmField
    val errors: LiveData<String?> = feed.loadState.map { (it as? ResourceError)?.message }

    /** The section's groups the feed can be narrowed to. */
    @JvmField
    val filters = MutableLiveData<List<IdName>>(emptyList())

    /** The group whose posts the feed shows, or null for all. */
    @JvmField
    val selectedLiveGroupFeedFilter = MutableLiveData<IdName?>()

    /** Shows [filter]'s posts (all with null); the feed loads again, also for the same group. */
    fun selectLiveGroupFeedFilter(filter: IdName?) {
        // Set before the reload, so the chosen group shows while the feed loads.
        selectedLiveGroupFeedFilter.value = filter
        // Set before refresh, so the first page already uses the new group.
        feed.filterId = filter?.id
        // refresh also rebuilds the group list from the current section.
        refresh()
    }

    /** Loads the feed again (pull to refresh). */
    fun refresh() {
        // With no section, the list of groups is empty. The selected group is not checked against
        // this list.
        filters.value = contentRepository.currentSection.value?.items.orEmpty().map { IdName(it.id, it.name) }
        // Runs after the groups are updated.
        feed.refresh()
    }

    /** An "article" becomes a news row; any other post a live feed row. */
    private fun toFeedItem(article: ArticleItem): FeedItem =
        if (article.type == "article") {
            // The type must be exactly "article", since the match is case-sensitive.
            NewsUI(
                article.id, article.title, article.subtitle, article.html, article.imageUrl, article.imageAltText,
                article.date, article.author, article.url, article.galleryImages, article.authorAvatar
            )
        } else {
            // The HTML body becomes plain text. trim drops the line breaks the conversion leaves
            // at either end.
            LiveFeedItem(
                article.id, article.title,
                HtmlCompat.fromHtml(article.html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim(),
                article.date, article.media
            )
        }
}
