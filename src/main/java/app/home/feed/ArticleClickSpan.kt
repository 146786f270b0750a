package app.home.feed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Marks a post's title in a home feed row; a click on it is a click on the row.
 */
class ArticleClickSpan : ClickableSpan() {

    /**
     * The row is the text view's parent; a parent that is not a View gets no click.
     */
    override fun onClick(widget: View) {
        (widget.parent as? View)?.performClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Keeps the title's own colour, without the link underline.
    }
}
