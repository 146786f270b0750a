package com.branelor.media.forms_v2.details.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the question cards out one under the other; the first one shown is the active card, so a
 * smooth scroll brings its card to the top.
 */
class ScrollingLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        startSmoothScroll(object : LinearSmoothScroller(recyclerView.context) {
            // SNAP_TO_START stops the scroll with the target card's top at the list's top, even
            // when the card is already partly on screen.
            override fun getVerticalSnapPreference() = SNAP_TO_START
        }.apply { targetPosition = position })
    }
}
