package app.imageeditor.callbacks

import androidx.recyclerview.widget.RecyclerView
import app.databinding4.EmptyPositionItemBinding

/** The strip's empty slot, which adds a photo. */
class EmptyViewHolder(val binding: EmptyPositionItemBinding) : RecyclerView.ViewHolder(binding.root)
