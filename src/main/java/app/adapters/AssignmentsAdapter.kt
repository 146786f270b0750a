package app.adapters

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the app's list adapters: a PagedListAdapter that shows a paged list (submitList,
 * getCurrentList) and diffs its rows with the given callback.
 */
abstract class AssignmentsAdapter<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagedListAdapter<T, VH>(diffCallback) {

    /** The list last handed over by [submitUpdate] (its rows may still be diffing in). */
    var items: PagedList<T>? = null
        /**
         * It is set only through submitUpdate, so it always holds the list last submitted.
         */
        private set

    /** [committed] runs once the list's rows are in. */
    @JvmOverloads
    fun submitUpdate(update: PagedList<T>?, committed: Runnable? = null) {
        // It is stored before submitList so it is current while the diff runs; null clears the
        // list.
        items = update
        submitList(update, committed)
    }
}
