package com.branelor.core_ui.customviews

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text shown in a few lines, ending in an ellipsis, until [toggle] shows it whole (and back).
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * Starts collapsed, matching the maxLines set in init.
     */
    var isExpanded = false
        private set

    /** Whether the text is longer than the collapsed lines, so toggling shows more. */
    val isExpandable: Boolean
        get() = layout?.let { it.lineCount > COLLAPSED_LINES || it.getEllipsisCount(it.lineCount - 1) > 0 } ?: false

    init {
        maxLines = COLLAPSED_LINES
        ellipsize = TextUtils.TruncateAt.END
    }

    fun toggle() {
        isExpanded = !isExpanded
        // Int.MAX_VALUE lifts the line cap; the end ellipsis stays set but only cuts text while it
        // is capped.
        maxLines = if (isExpanded) Int.MAX_VALUE else COLLAPSED_LINES
    }

    private companion object {
        /**
         * isExpandable reads false until the view has a layout, whatever the text's length.
         */
        const val COLLAPSED_LINES = 3
    }
}
