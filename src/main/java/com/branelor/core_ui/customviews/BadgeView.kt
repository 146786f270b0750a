package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A small count of unseen items; hidden while the count is zero.
 */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * Above 99 shows "99+", so 150 reads "99+" and 7 reads "7"; zero or a negative count hides the
     * badge but still sets its text.
     */
    fun setBadgeCount(count: Int) {
        text = if (count > 99) "99+" else count.toString()
        visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
