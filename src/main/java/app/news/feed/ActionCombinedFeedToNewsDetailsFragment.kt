/*
 * Navigation action that carries one NewsUI to the news details destination under the argument key
 * newsArticle, using the action_combinedFeed_to_newsDetailsFragment id.
 */
package app.news.feed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.springdale.R
import java.io.Serializable

data class ActionCombinedFeedToNewsDetailsFragment(
    val newsArticle: NewsUI
) : NavDirections {

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check is made on the NewsUI class, so every call takes the same branch; Parcelable
        // is tested first and wins when both are implemented.
        if (Parcelable::class.java.isAssignableFrom(NewsUI::class.java)) {
            result.putParcelable("newsArticle", newsArticle as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NewsUI::class.java)) {
            result.putSerializable("newsArticle", newsArticle as Serializable)
        } else {
            throw UnsupportedOperationException(NewsUI::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun getActionId(): Int = R.id.action_combinedFeed_to_newsDetailsFragment
}
