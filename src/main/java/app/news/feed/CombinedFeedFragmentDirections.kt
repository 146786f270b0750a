package app.news.feed

import androidx.navigation.NavDirections
import com.branelor.media.news.ui.model.NewsUI

/**
 * Navigation actions out of the combined feed.
 */
object CombinedFeedFragmentDirections {
    /**
     * The tapped article goes along as the action's argument.
     */
    fun actionCombinedFeedToNewsDetailsFragment(newsArticle: NewsUI): NavDirections =
        ActionCombinedFeedToNewsDetailsFragment(newsArticle)
}
