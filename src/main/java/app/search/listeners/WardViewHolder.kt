package app.search.listeners

import androidx.recyclerview.widget.RecyclerView
import app.binding.RadioItemBase

/** One row of the ward picker. */
class WardViewHolder(val binding: RadioItemBase) : RecyclerView.ViewHolder(binding.root)
