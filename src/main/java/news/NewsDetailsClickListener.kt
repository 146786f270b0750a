package news

import android.view.View
import com.branelor.media.news.ui.NewsDetailsDialogFragment

/**
 * Clicks on the news details sheet; kind 0 is the cover, which opens the article's gallery at its
 * first photo.
 */
class NewsDetailsClickListener(private val fragment: NewsDetailsDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Other kinds do nothing here; 0 opens the gallery at its first photo.
        if (kind == 0) fragment.openGallery(0)
    }
}
