package app.news

import android.content.Intent
import android.view.View
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.springdale.R

/**
 * Clicks on the news details sheet's FAB (kind 1): the FAB is disabled and the article's link
 * goes to the share chooser, started for request 111; the sheet enables the FAB again when the
 * chooser returns.
 */
class DateTimePickerListener(private val fragment: NewsDetailsDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Clicks of any other kind are ignored.
        if (kind != 1) return
        // Disabled first, so a second tap cannot open another chooser before the first returns.
        fragment.fab.isEnabled = false
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, fragment.newsArticle.url)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent.createChooser(send, fragment.getString(R.string.share_intent_text)), 111)
    }
}
