package news

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.media.news.ui.model.NewsUI

/**
 * The news details sheet's argument, as the list's, the home feed's and the combined feed's
 * actions put it: the article.
 */
data class NewsDetailsArgs(val newsArticle: NewsUI) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsDetailsArgs {
            // Set before reading, so the bundle can load the article's classes.
            bundle.classLoader = NewsDetailsArgs::class.java.classLoader
            // A missing or non-NewsUI value throws here instead of giving an empty article.
            @Suppress("DEPRECATION")
            return NewsDetailsArgs(bundle.getSerializable("newsArticle") as NewsUI)
        }
    }
}
