/*
 * Describes navigation from the news list to the news details screen, carrying one article as an
 * argument.
 */
package app.news

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.springdale.R
import java.io.Serializable

data class NewsToDetailsAction(val newsArticle: NewsUI) : NavDirections {
    override fun getActionId() = R.id.action_newsFragment_to_newsDetailsFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments() = Bundle().apply {
        // The check runs on the NewsUI class at runtime. Parcelable is tested first, so a type
        // implementing both is stored as Parcelable, and one implementing neither makes
        // getArguments throw. Either way the key is "newsArticle".
        when {
            Parcelable::class.java.isAssignableFrom(NewsUI::class.java) ->
                putParcelable("newsArticle", this@NewsToDetailsAction.newsArticle as Parcelable)
            Serializable::class.java.isAssignableFrom(NewsUI::class.java) ->
                putSerializable("newsArticle", this@NewsToDetailsAction.newsArticle as Serializable)
            else -> throw UnsupportedOperationException("${NewsUI::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    override fun toString() = "ActionNewsFragmentToNewsDetailsFragment(newsArticle=$newsArticle)"
}
