/*
 * Lists document attachments as cards, each with a delete button, and forwards taps on either to
 * an AttachmentListener. setItems passes a new list to ListAdapter, which diffs it against the
 * current one by attachment id. Click listeners are set on each bind rather than at creation time.
 */
package attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.DeleteAttachmentBindingBase
import app.attachments.model.Attachment2

class DocumentAttachmentAdapter(private val listener: AttachmentListener) :
    ListAdapter<Attachment2, DocumentAttachmentAdapter.DocumentViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Attachment2>() {
            override fun areItemsTheSame(oldItem: Attachment2, newItem: Attachment2): Boolean {
                // The id decides identity, and full equality decides whether a row must be
                // rebound.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Attachment2, newItem: Attachment2): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val attachmentStatus = getItem(position)
        with(holder.binding) {
            attachment = attachmentStatus
            // Both listeners are replaced on every bind and capture that position's attachment, so
            // a recycled card never reports the item it showed before.
            card.setOnClickListener { listener.onAttachClick(attachmentStatus) }
            deleteButton.setOnClickListener { listener.onDeleteClick(attachmentStatus) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val binding = DeleteAttachmentBindingBase.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DocumentViewHolder(binding)
    }

    inner class DocumentViewHolder(
        val binding: DeleteAttachmentBindingBase
    ) : RecyclerView.ViewHolder(binding.root)

    /** Shows [items], the attachments chosen for the next message. */
    fun setItems(items: List<Attachment2>) = submitList(items)
}
