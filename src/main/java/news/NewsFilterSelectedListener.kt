package news

import com.branelor.media.news.ui.NewsFragment

/**
 * The filters dialog's choice on the news section: the section's filter with that id becomes the
 * chosen one.
 */
class NewsFilterSelectedListener(private val fragment: NewsFragment) : (Long) -> Unit {
    override fun invoke(filterId: Long) {
        val viewModel = fragment.viewModel
        // An id that matches no filter, or filters not loaded yet, clears the choice just like a
        // reset.
        viewModel.selectedFilterId.value = viewModel.filters.value?.firstOrNull { it.id == filterId }
    }
}
