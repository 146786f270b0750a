/*
 * Lists a message's attachments, drawing images and documents with separate layouts and holders,
 * and places images at the start or end of their row by an alignment fixed at construction. The
 * layout resource id serves as the view type: getItemViewType picks it per item, and
 * onCreateViewHolder turns it back into a holder. Full binds set the attachment and attach
 * AttachmentClickListener instances that carry the adapter, the item and a click kind, and
 * onAttachmentClicked turns a kind into an AttachmentListener call. markSuccessByUrl and
 * markLoadingByUrl post payloads that the payload bind applies to a document's download button
 * without a full rebind.
 */
package app.messagethread.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.util.ViewMetrics as AppUtils
import app.databinding2.AttachmentIconBindingBase
import app.databinding2.DownloadAttachmentBindingBase
import app.attachments.model.Attachment2
import app.attachments.model.AttachmentType2 as AttachmentType
import attachments.AttachmentListener
import com.branelor.springdale.R

class MessageAttachmentAdapter(
    private val alignment: AttachmentAlignment,
    private val listener: AttachmentListener,
) : ListAdapter<Attachment2, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Only END changes the layout; with START the image keeps the constraints it was inflated
     * with.
     */
    enum class AttachmentAlignment {
        START,
        END
    }

    override fun getItemViewType(position: Int): Int {
        // Any type other than IMAGE, DOCUMENT included, is shown with the document layout.
        return when (getItem(position).type) {
            AttachmentType.IMAGE -> R.layout.message_image_attachment_list_item
            AttachmentType.DOCUMENT -> R.layout.message_document_attachment_list_item
            else -> R.layout.message_document_attachment_list_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.message_image_attachment_list_item -> {
                val binding: AttachmentIconBindingBase =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.message_image_attachment_list_item,
                        parent,
                        false
                    )
                ImageAttachmentViewHolder(binding)
            }
            R.layout.message_document_attachment_list_item -> {
                val binding: DownloadAttachmentBindingBase =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.message_document_attachment_list_item,
                        parent,
                        false
                    )
                DocumentAttachmentViewHolder(binding)
            }
            else -> {
                // A view type outside the two layouts falls back to an image holder.
                val binding: AttachmentIconBindingBase =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.message_image_attachment_list_item,
                        parent,
                        false
                    )
                ImageAttachmentViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attachment = getItem(position)
        when (holder) {
            is ImageAttachmentViewHolder -> {
                // The constraint change is applied again on every bind, and because alignment is
                // fixed per adapter, an adapter built with START never alters its holders.
                if (alignment == AttachmentAlignment.END) {
                    // Moves the image from the start to the end of its container
                    val holderSet = ConstraintSet()
                    // clone copies the container's current constraints, so applyTo writes them
                    // back with only the image's horizontal anchor changed.
                    holderSet.clone(holder.binding.container)
                    holderSet.run {
                        clear(holder.binding.image.id, ConstraintSet.START)
                        connect(holder.binding.image.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        applyTo(holder.binding.container)
                    }
                }
                // Sets the image's frame to left 0, top 0, right 0, bottom ITEM_HEIGHT, which is
                // zero width and ITEM_HEIGHT pixels tall, until the next layout pass sets its
                // bounds again.
                holder.binding.image.layout(0, 0, 0, ITEM_HEIGHT)
                holder.binding.attachment = attachment
                // An image tap carries DOWNLOAD_IMAGE_CLICK, which onAttachmentClicked routes to
                // onAttachClick.
                holder.binding.image.setOnClickListener(
                    AttachmentClickListener(
                        this@MessageAttachmentAdapter,
                        attachment,
                        DOWNLOAD_IMAGE_CLICK
                    )
                )
            }
            is DocumentAttachmentViewHolder -> {
                holder.binding.setItem(attachment)
                // The row and its download button both carry a non-image kind, so a tap on either
                // ends in openAttachment.
                holder.binding.attachmentLayout.setOnClickListener(
                    AttachmentClickListener(
                        this@MessageAttachmentAdapter,
                        attachment,
                        DOWNLOAD_ATTACHMENT_CLICK
                    )
                )
                holder.binding.bDownloadAttachment.setOnClickListener(
                    AttachmentClickListener(
                        this@MessageAttachmentAdapter,
                        attachment,
                        DOWNLOAD_BUTTON_CLICK
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>,
    ) {
        // Payloads only affect DocumentAttachmentViewHolder. An image holder given a non-empty
        // payload list is left untouched, because the full bind is skipped as well.
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                when (it) {
                    // Payloads are applied in the order they arrived, so a list holding LOADING
                    // then SUCCESS resets the progress and then shows success.
                    ATTACHMENT_SUCCESS -> {
                        if (holder is DocumentAttachmentViewHolder) {
                            val binding = holder.binding
                            binding.bDownloadAttachment.setSuccess(true)
                        }
                    }

                    ATTACHMENT_WAITING -> {
                        if(holder is DocumentAttachmentViewHolder) {
                            val binding = holder.binding
                            binding.bDownloadAttachment.showLoading()
                        }
                    }

                    ATTACHMENT_LOADING -> {
                        if(holder is DocumentAttachmentViewHolder) {
                            val binding = holder.binding
                            binding.bDownloadAttachment.resetProgress()
                        }
                    }
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    fun markSuccessByUrl(url: String) {
        // indexOfFirst picks the earliest attachment with this url, so when urls repeat only that
        // row is marked.
        val position = currentList.indexOfFirst { it.url == url }
        notifyItemChanged(position, ATTACHMENT_SUCCESS)
    }

    fun markLoadingByUrl(url: String) {
        val position = currentList.indexOfFirst { it.url == url }
        // This sends ATTACHMENT_LOADING, which resets the button's progress.
        notifyItemChanged(position, ATTACHMENT_LOADING)
    }

    inner class ImageAttachmentViewHolder(
        val binding: AttachmentIconBindingBase,
    ) : RecyclerView.ViewHolder(binding.root)

    inner class DocumentAttachmentViewHolder(
        val binding: DownloadAttachmentBindingBase,
    ) : RecyclerView.ViewHolder(binding.root)

    /** A tapped image opens in the viewer (a document's taps are its saving). */
    fun onAttachmentClicked(attachment: Attachment2, kind: Int) {
        /**
         * Only DOWNLOAD_IMAGE_CLICK reaches onAttachClick; DOWNLOAD_ATTACHMENT_CLICK,
         * DOWNLOAD_BUTTON_CLICK and any other kind call openAttachment.
         */
        if (kind == DOWNLOAD_IMAGE_CLICK) listener.onAttachClick(attachment) else listener.openAttachment(attachment)
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<Attachment2> =
            object : DiffUtil.ItemCallback<Attachment2>() {
                override fun areItemsTheSame(oldItem: Attachment2, newItem: Attachment2): Boolean {
                    // Matching by id lets a changed attachment, such as one with a new url, be
                    // rebound in place; equals then decides whether it changed at all.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: Attachment2,
                    newItem: Attachment2,
                ): Boolean {
                    return oldItem == newItem
                }
            }

        // Payloads passed to notifyItemChanged
        private const val ATTACHMENT_SUCCESS = 1
        /**
         * Each state has its own value, so the payload bind can tell them apart when several are
         * queued for one row.
         */
        private const val ATTACHMENT_WAITING = 2
        private const val ATTACHMENT_LOADING = 3

        // Click kinds handled by AttachmentClickListener
        private const val DOWNLOAD_ATTACHMENT_CLICK = 0
        private const val DOWNLOAD_BUTTON_CLICK = 1
        private const val DOWNLOAD_IMAGE_CLICK = 2

        /**
         * 122 dp converted to pixels once, when the companion object is first initialized, and
         * then used as the image height on every bind.
         */
        val ITEM_HEIGHT = AppUtils.dpToPx(122)
        const val VIEW_TYPE = 0
    }
}
