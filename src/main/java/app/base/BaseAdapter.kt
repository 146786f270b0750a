package app.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/** A list adapter of rows made by the adapter itself, diffed by the given callback. */
abstract class BaseAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, BaseViewHolder>(diffCallback)
