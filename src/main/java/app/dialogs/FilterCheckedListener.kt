package app.dialogs

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Refresh listener that runs [function] when the user pulls [view] to refresh. The view is kept
 * with the action; stopping the spinner is left to whoever observes the reload.
 */
class FilterCheckedListener(val view: SwipeRefreshLayout, val function: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Called on the main thread, so function should return quickly and start any loading
     * elsewhere.
     */
    override fun onRefresh() {
        function()
    }
}
