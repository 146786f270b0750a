package app.common.recycler

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A row holding its layout's binding. */
open class BaseViewHolder(open val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
