package com.branelor.app.home.ui

/**
 * The home screen's tabs (the dots under the events gallery).
 */
interface HomeTabs {
    /** Selects the tab at a position; a position outside the tabs does nothing. */
    interface TabSelector {
        /**
         * tag holds the tab's position, counted from 0 like adapter positions.
         */
        fun selectTab(tag: Int)
    }
}
