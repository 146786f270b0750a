package app.imageeditor.callbacks

import androidx.recyclerview.widget.RecyclerView
import app.databinding4.ImageItemBinding2

/** A thumbnail of the image editor's strip. */
class ImageViewHolder(val binding: ImageItemBinding2) : RecyclerView.ViewHolder(binding.root)
