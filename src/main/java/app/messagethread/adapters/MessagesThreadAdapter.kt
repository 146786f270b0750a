/*
 * Renders a message thread as AssignmentItem rows, choosing a received or sent layout by comparing
 * each sender id with the view model's current user. Each row owns a MessageAttachmentAdapter,
 * START-aligned for received rows and END-aligned for sent ones, which shows that message's
 * attachments. Full binds go through bindMessage. Partial binds carry a DownloadPayload or
 * DownloadAbortedPayload, so one attachment changes state without rebinding the whole row.
 * notifyDownloadAborted finds the message that owns a URL and sends it such a payload.
 */
package app.messagethread.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.athletics.ui.AthleticClickListener
import app.base.BaseAdapter
import app.base.BaseViewHolder
import app.databinding2.AssignmentBindingBase
import app.databinding2.SentMessageListItemBinding
import attachments.AttachmentSpacingDecoration as AttachmentItemDecoration
import app.messagethread.attachments.MessageAttachmentAdapter
import app.recipients.AssignmentItem
import app.search.listeners.SearchClickListener
import attachments.AttachmentListener
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel as MessagesThreadViewModel

class MessagesThreadAdapter(
    private val viewModel: MessagesThreadViewModel,
    private val mediaListener: AttachmentListener
) : BaseAdapter<AssignmentItem>(DIFF_CALLBACK) {

    /**
     * Payloads passed to notifyItemChanged; the url picks which attachment in the row's attachment
     * adapter changes state.
     */
    data class DownloadPayload(val url: String)
    data class DownloadAbortedPayload(val url: String)

    // 1 for messages sent by the current user, 0 for received ones
    override fun getItemViewType(position: Int): Int =
        getItem(position)?.let { message ->
            when (message.sender.id) {
                // Only ids are compared, so a message counts as sent whenever its sender id equals
                // the current user's. A null item throws IllegalStateException.
                viewModel.currentUser.id -> 1
                else -> 0
            }
        } ?: throw IllegalStateException()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindMessage(holder, position)
    }

    /**
     * An empty payload list means a full rebind. Otherwise each payload only flips one attachment
     * through markSuccessByUrl or markLoadingByUrl. Payloads or holders of any other type match no
     * branch and are ignored.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            bindMessage(holder, position)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    is DownloadPayload -> when (holder) {
                        is ReceivedMessageViewHolder -> holder.attachmentAdapter.markSuccessByUrl(
                            payload.url
                        )
                        is SentMessageViewHolder -> holder.attachmentAdapter.markSuccessByUrl(
                            payload.url
                        )
                    }
                    is DownloadAbortedPayload -> when (holder) {
                        is ReceivedMessageViewHolder -> holder.attachmentAdapter.markLoadingByUrl(
                            payload.url
                        )
                        is SentMessageViewHolder -> holder.attachmentAdapter.markLoadingByUrl(
                            payload.url
                        )
                    }
                }
            }
        }
    }

    /**
     * View types come from getItemViewType: 0 inflates the received layout and 1 the sent one. Any
     * other value throws. Both bindings get the view model for their binding expressions.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder = when (viewType) {
        0 -> {
            val binding: AssignmentBindingBase = AssignmentBindingBase.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            binding.viewModel = viewModel
            ReceivedMessageViewHolder(binding)
        }
        1 -> {
            val binding: SentMessageListItemBinding = SentMessageListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            binding.viewModel = viewModel
            SentMessageViewHolder(binding)
        }
        else -> throw IllegalStateException()
    }

    /**
     * Only the first message whose attachments contain the url gets the payload, so other messages
     * sharing that URL keep their state. The method returns early only when currentList is null.
     */
    fun notifyDownloadAborted(url: String) {
        val list = currentList ?: return
        val index = list.indexOfFirst { msg -> msg.attachments.any { it.url == url } }
        notifyItemChanged(index, DownloadAbortedPayload(url))
    }

    /**
     * Sets the message on the binding and hides the timestamp. A row whose item is null is left
     * unbound.
     */
    private fun bindMessage(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is ReceivedMessageViewHolder -> {
                val message = getItem(position) ?: return
                holder.binding.message = message
                holder.binding.timestamp.visibility = View.GONE

                // A received message hides its avatar, using INVISIBLE so the space stays, when
                // the previous item has the same sender id. For example, if positions 3 and 4 are
                // both from sender A, position 4's avatar is invisible. Position 0 always shows
                // its avatar.
                val adapterPosition = holder.adapterPosition
                if (adapterPosition >= 1) {
                    val prev = getItem((adapterPosition - 1).coerceAtLeast(0))
                    val isSameSender = prev?.sender?.id == message.sender.id
                    holder.binding.avatar.visibility = if (isSameSender) View.INVISIBLE else View.VISIBLE
                } else {
                    holder.binding.avatar.visibility = View.VISIBLE
                }

                // The attachment list gets a single decoration, and rows without attachments
                // drop any adapter they had before.
                if (message.attachments.isNotEmpty()) {
                    if (holder.binding.attachmentsList.itemDecorationCount == 0) {
                        holder.binding.attachmentsList.addItemDecoration(AttachmentItemDecoration())
                    }
                    // The adapter is reattached on every bind because rows without attachments set
                    // it to null, and a recycled holder reuses the same attachmentAdapter.
                    holder.binding.attachmentsList.adapter = holder.attachmentAdapter
                    holder.attachmentAdapter.submitList(message.attachments)
                } else {
                    holder.binding.attachmentsList.adapter = null
                }
            }
            is SentMessageViewHolder -> {
                val message = getItem(position) ?: return
                holder.binding.message = message
                holder.binding.timestamp.visibility = View.GONE
                // A new AthleticClickListener is created on each bind so it holds the current
                // message. Received rows instead set their listener once, in the holder's init.
                holder.binding.layout.setOnClickListener(
                    AthleticClickListener(message, holder, this)
                )
                if (message.attachments.isNotEmpty()) {
                    if (holder.binding.attachmentsList.itemDecorationCount == 0) {
                        holder.binding.attachmentsList.addItemDecoration(AttachmentItemDecoration())
                    }
                    holder.binding.attachmentsList.adapter = holder.attachmentAdapter
                    holder.attachmentAdapter.submitList(message.attachments)
                } else {
                    holder.binding.attachmentsList.adapter = null
                }
            }
        }
    }

    /**
     * It is an inner class so the holder can reach mediaListener and pass the outer adapter to its
     * click listener.
     */
    inner class ReceivedMessageViewHolder constructor(
        val binding: AssignmentBindingBase
    ) : BaseViewHolder(binding) {

        /**
         * One attachment adapter is created per holder and reused across binds. It is the target
         * of the payload-based mark calls in onBindViewHolder.
         */
        val attachmentAdapter = MessageAttachmentAdapter(
            MessageAttachmentAdapter.AttachmentAlignment.START,
            mediaListener
        )

        /**
         * This listener is set once at creation and receives the holder and the adapter, not a
         * message.
         */
        init {
            binding.contentView.setOnClickListener(
                SearchClickListener(this@MessagesThreadAdapter, this)
            )
        }
    }

    inner class SentMessageViewHolder constructor(
        val binding: SentMessageListItemBinding
    ) : BaseViewHolder(binding) {

        val attachmentAdapter = MessageAttachmentAdapter(
            MessageAttachmentAdapter.AttachmentAlignment.END,
            mediaListener
        )
    }

    companion object {

        /**
         * Messages are matched by id. When == reports equal contents the row is not rebound;
         * otherwise DiffUtil dispatches a change.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AssignmentItem>() {

            override fun areItemsTheSame(
                oldItem: AssignmentItem,
                newItem: AssignmentItem
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: AssignmentItem,
                newItem: AssignmentItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
