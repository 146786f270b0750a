package news

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.branelor.media.news.ui.NewsDetailsDialogFragment

/**
 * Touches on the article's web view: while a finger is on it the bottom sheet leaves the
 * gesture to the web view, so the body scrolls instead of the sheet being dragged.
 */
class NewsDetailsTouchListener(private val fragment: NewsDetailsDialogFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Up and cancel end the gesture, so the sheet may intercept again.
        view.parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL)
        // Returning false still lets the web view handle the touch itself.
        return false
    }
}
