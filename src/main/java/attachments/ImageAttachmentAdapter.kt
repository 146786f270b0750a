/*
 * Lists image attachments as previews of a fixed height and forwards taps on a preview to
 * onAttachClick and taps on its remove view to onDeleteClick of an AttachmentListener. Unlike the
 * document list, rows are matched by url rather than id, so two attachments with the same url
 * count as one item when the list is diffed. setItems hands a new list to ListAdapter for that
 * diff.
 */
package attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.AttachmentStatusBindingBase
import app.attachments.model.Attachment2
import app.binding.util.ViewMetrics as AppUtils

class ImageAttachmentAdapter(
    private val listener: AttachmentListener
) : ListAdapter<Attachment2, ImageAttachmentAdapter.ImageViewHolder>(diffCallback) {

    companion object {

        /**
         * Converted from 122 dp once, when the companion object is first loaded, and then reused
         * for every bound row.
         */
        private val previewHeight = AppUtils.dpToPx(122)
        private val diffCallback = object : DiffUtil.ItemCallback<Attachment2>() {
            override fun areItemsTheSame(oldItem: Attachment2, newItem: Attachment2): Boolean {
                return oldItem.url == newItem.url
            }

            // Equality decides whether a matched row must be rebound with changed contents.
            override fun areContentsTheSame(oldItem: Attachment2, newItem: Attachment2): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val attachmentStatus = getItem(position)
        with(holder.binding) {
            // Give the preview its fixed height before the attachment is bound
            preview.layoutParams = preview.layoutParams.apply { height = previewHeight }
            // Bound after the preview height is set, so the binding sees the preview at the fixed
            // height.
            attachment = attachmentStatus
            // Both listeners are set again on each bind and capture this position's attachment, so
            // a recycled holder does not act on an older item.
            preview.setOnClickListener {
                listener.onAttachClick(attachmentStatus)
            }
            removeView.setOnClickListener {
                listener.onDeleteClick(attachmentStatus)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = AttachmentStatusBindingBase.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ImageViewHolder(binding = binding)
    }

    inner class ImageViewHolder(val binding: AttachmentStatusBindingBase) :
        RecyclerView.ViewHolder(binding.root)

    /** Shows [items], the attachments chosen for the next message. */
    fun setItems(items: List<Attachment2>) = submitList(items)
}
