/*
 * Shows a shimmering placeholder list while content loads. The constructor inflates a shimmer
 * container and a RecyclerView, then fills the list with an EventsAdapterUpdate built from a row
 * layout resource and an item count. Visibility changes drive the shimmer.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import adapters.EventsAdapterUpdate
import com.branelor.springdale.R
import com.facebook.shimmer.ShimmerFrameLayout

class WaitListProgress constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private var shimmerLayout: ShimmerFrameLayout? = null
    private var itemCount: Int = 5

    init {
        inflate(getContext(), R.layout.progres_indicator_list, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.WaitListProgress)
        try {
            shimmerLayout = findViewById(R.id.shimmer_view_container)
            // Index 1 of the styleable gives the row count and index 0 the row layout; each falls
            // back to a default when unset.
            itemCount = a.getInt(1, 5)
            val recyclerView = findViewById<RecyclerView?>(R.id.progress_element_list)
            recyclerView?.apply {
                adapter = EventsAdapterUpdate(
                    a.getResourceId(
                        0,
                        android.R.layout.simple_expandable_list_item_2
                    ), itemCount
                )
                // Layout suppression keeps the placeholder rows fixed and unscrollable.
                suppressLayout(true)
            }
        } finally {
            a.recycle()
        }
    }

    /**
     * Replaces the row layout but keeps the count read at construction.
     */
    fun setAdapterView(@LayoutRes int: Int) {
        findViewById<RecyclerView?>(R.id.progress_element_list)?.apply {
            adapter = EventsAdapterUpdate(int, itemCount)
            suppressLayout(true)
        }
    }

    override fun setVisibility(visibility: Int) {
        when (visibility) {
            // shimmerLayout is null until init finds it, so calls made before that skip the
            // shimmer. INVISIBLE and GONE both stop it.
            View.VISIBLE -> shimmerLayout?.startShimmer()
            else -> shimmerLayout?.stopShimmer()
        }
        super.setVisibility(visibility)
    }

}
