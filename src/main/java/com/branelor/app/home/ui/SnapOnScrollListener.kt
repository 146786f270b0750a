/*
 * Finds the snapped view through the SnapHelper and keeps its position in snapPosition, so
 * repeated callbacks on the same item notify nothing. behavior decides which callback runs the
 * check.
 */
package com.branelor.app.home.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells [tabSelector] the position a snapping list has come to rest on (or passes while
 * scrolling, with [Behavior.NOTIFY_ON_SCROLL]), each time it changes.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior,
    private val tabSelector: HomeTabs.TabSelector,
) : RecyclerView.OnScrollListener() {

    enum class Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    /**
     * Starts at NO_POSITION, so the first snapped item found is reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            notifyIfChanged(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        // With no layout manager, or no view to snap to such as in an empty list, both the stored
        // position and the selector are left untouched.
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        // For example, dragging from item 0 past item 1 to item 2 reports 1 and then 2 under
        // NOTIFY_ON_SCROLL, but only 2 under NOTIFY_ON_SCROLL_STATE_IDLE.
        if (position != snapPosition) {
            snapPosition = position
            tabSelector.selectTab(position)
        }
    }
}
