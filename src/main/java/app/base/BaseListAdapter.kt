package app.base

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * A list adapter whose rows are diffed by the given callback; an adapter makes its rows in
 * [createBindingViewHolder] or in its own onCreateViewHolder.
 */
abstract class BaseListAdapter<T : Any, VH : BaseViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, VH>(diffCallback) {

    /**
     * This throws unless overridden, so a subclass must override it or onCreateViewHolder.
     */
    open fun createBindingViewHolder(parent: ViewGroup, viewType: Int): VH =
        throw UnsupportedOperationException("${javaClass.simpleName} makes no rows")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = createBindingViewHolder(parent, viewType)

    /** The item at [position], or null past the end of the list. */
    fun getItemOrNull(position: Int): T? = currentList.getOrNull(position)

    /** The list shown. */
    fun getItemsOrNull(): List<T>? = currentList
}
