/*
 * Describes the navigation from the home screen to news details: getArguments packs the single
 * NewsUI into a Bundle under the key "newsArticle", and getActionId supplies the navigation action
 * id that carries it.
 */
package app.home.feed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.springdale.R
import java.io.Serializable

data class ActionHomeFragmentToNewsDetailsFragment(val newsArticle: NewsUI): NavDirections {
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The way the article is stored depends on NewsUI's declared class. Parcelable is tried
        // first, then Serializable, and if it is neither, building the arguments throws.
        if (Parcelable::class.java.isAssignableFrom(NewsUI::class.java)) {
            result.putParcelable("newsArticle", this.newsArticle as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NewsUI::class.java)) {
            result.putSerializable("newsArticle", this.newsArticle as Serializable)
        } else {
            throw UnsupportedOperationException(NewsUI::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    override fun getActionId(): Int {
        return R.id.action_homeFragment_to_newsDetailsFragment
    }
}
