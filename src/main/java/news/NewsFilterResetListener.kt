package news

import com.branelor.media.news.ui.NewsFragment

/**
 * The filters dialog's reset on the news section: no filter is chosen any more.
 */
class NewsFilterResetListener(private val fragment: NewsFragment) : () -> Unit {
    override fun invoke() {
        // Null means no filter is chosen; the earlier choice is not kept.
        fragment.viewModel.selectedFilterId.value = null
    }
}
