package app.news.feed

import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.binding.util.AssignmentDetailsViewModel
import app.content.ContentRepository
import app.feed.FeedItem
import app.live_feed.items.LiveFeedItem
import app.rooms.mapping.ArticleItem
import app.schools.dynamic.models.AthleticsHeader
import com.branelor.media.news.ui.model.NewsUI
import feeds.IdName
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The combined feed of the active school: its articles and live posts, newest first, from the
 * server's home feed. Each new header of the school (and each refresh) loads the feed again.
 */
class CombinedFeedViewModel(private val contentRepository: ContentRepository) : AssignmentDetailsViewModel() {

    /** The active school's header; it follows the school the repository has loaded. */
    @JvmField
    val events: LiveData<AthleticsHeader> = contentRepository.school.filterNotNull().asLiveData()

    @JvmField
    val items = MutableLiveData<List<FeedItem>>()

    @JvmField
    val isLoading = MutableLiveData(false)

    /** The last load's failure, or null once a load succeeds. */
    @JvmField
    val errors = MutableLiveData<String?>()

    /** The section's groups the feed can be narrowed to. */
    @JvmField
    val filters = MutableLiveData<List<IdName>>(emptyList())

    /** The group whose posts the feed shows, or null for all. */
    @JvmField
    val selectedLiveGroupFeedFilter = MutableLiveData<IdName?>()

    /** Shows [filter]'s posts (all with null); the feed loads again, also for the same group. */
    fun selectLiveGroupFeedFilter(filter: IdName?) {
        selectedLiveGroupFeedFilter.value = filter
        refresh()
    }

    /** Loads the feed again (pull to refresh). */
    fun refresh() {
        val school = contentRepository.school.value ?: return
        isLoading.value = true
        viewModelScope.launch {
            try {
                items.value = contentRepository.loadHomeFeed(school.id).combined.map { toFeedItem(it) }
                errors.value = null
            } catch (e: Exception) {
                errors.value = e.message ?: e.toString()
            } finally {
                isLoading.value = false
            }
        }
    }

    /** An "article" becomes a news row; any other post a live feed row. */
    private fun toFeedItem(article: ArticleItem): FeedItem =
        if (article.type == "article") {
            NewsUI(
                article.id, article.title, article.subtitle, article.html, article.imageUrl,
                publishedDate = article.date
            )
        } else {
            LiveFeedItem(
                article.id, article.title,
                HtmlCompat.fromHtml(article.html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim(),
                article.date, article.media
            )
        }
}
