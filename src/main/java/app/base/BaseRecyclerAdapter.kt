package app.base

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are diffed by the given callback. An adapter makes its rows in
 * [createItemViewHolder] or in its own onCreateViewHolder.
 */
abstract class BaseRecyclerAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * This throws unless overridden, so a subclass must override it or onCreateViewHolder, which
     * may return any holder.
     */
    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        throw UnsupportedOperationException("${javaClass.simpleName} makes no rows")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createItemViewHolder(parent, viewType)
}

/** A row of a [BaseRecyclerAdapter]. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The binding's root becomes the row, and the binding itself is not kept.
     */
    constructor(binding: ViewDataBinding) : this(binding.root)
}
