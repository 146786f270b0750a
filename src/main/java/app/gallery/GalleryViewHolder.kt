package app.gallery

import androidx.recyclerview.widget.RecyclerView
import app.binding2.GalleryItemBinding

/**
 * A page of the photo gallery: one zoomable photo.
 */
class GalleryViewHolder(val binding: GalleryItemBinding) : RecyclerView.ViewHolder(binding.root)
