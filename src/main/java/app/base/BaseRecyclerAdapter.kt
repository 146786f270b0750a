package app.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are diffed by the given callback.
 */
abstract class BaseRecyclerAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder
}

/** A row of a [BaseRecyclerAdapter]. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
