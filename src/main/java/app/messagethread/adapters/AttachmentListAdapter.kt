/*
 * Shows a list of Attachment2 rows, each inflated from attachments_list_item with a download
 * button, and lets callers update just that button for a given url. The base list adapter calls
 * createBindingViewHolder for new rows. Full binds go through bindAttachment, while payload binds
 * change only the button. notifyAttachmentChangedByUrl feeds the payload path by finding a row's
 * position and posting ATTACHMENT_LOADING.
 */
package app.messagethread.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseListAdapter
import app.base.BaseViewHolder
import app.databinding2.AttachmentDownloadBindingBase
import app.attachments.model.Attachment2
import app.messagethread.OptionCheckedListener
import app.search.listeners.SearchClickListener
import attachments.AttachmentListener
import com.branelor.springdale.R

class AttachmentListAdapter(private val listener: AttachmentListener) : BaseListAdapter<Attachment2, AttachmentListAdapter.AttachmentViewHolder>(
    DIFF_CALLBACK
) {

    class AttachmentViewHolder(val binding: AttachmentDownloadBindingBase, val listener: AttachmentListener) :
        BaseViewHolder(binding) {

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        bindAttachment(holder, position)
    }

    override fun onBindViewHolder(
        holder: AttachmentViewHolder,
        position: Int,
        payloads: MutableList<Any?>,
    ) {
        // An empty payload list means RecyclerView asks for a full bind. Otherwise each payload is
        // applied in order, values other than the two constants are skipped, and the rest of the
        // row keeps what it showed.
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                when (it) {
                    ATTACHMENT_SUCCESS -> {
                        val binding = holder.binding
                        binding.attachmentDownloadButton.setSuccess(true)
                    }

                    ATTACHMENT_LOADING -> {
                        val binding = holder.binding
                        binding.attachmentDownloadButton.resetProgress()
                    }

                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    private fun bindAttachment(holder: AttachmentViewHolder, position: Int) {
        // When getItemOrNull gives null, nothing is bound and the holder keeps its earlier
        // content.
        val attachment = getItemOrNull(position)
        attachment?.let {
            holder.binding.setItem(it)
            // Every full bind starts the button in its loading state; later payloads switch it to
            // success or reset its progress.
            holder.binding.attachmentDownloadButton.showLoading()
            // Both listeners are built with the holder and the bound item, so each click refers to
            // the attachment shown at bind time.
            holder.binding.root.setOnClickListener(SearchClickListener(holder, it))
            holder.binding.attachmentDownloadButton.setInitLoadingClick(OptionCheckedListener(holder, it))
        }
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: AttachmentDownloadBindingBase =
            DataBindingUtil.inflate(inflater, R.layout.attachments_list_item, parent, false)
        return AttachmentViewHolder(binding, listener)
    }

    companion object {

        // Payloads passed to notifyItemChanged
        private const val ATTACHMENT_SUCCESS = 1
        private const val ATTACHMENT_LOADING = 2

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<Attachment2> =
            object : DiffUtil.ItemCallback<Attachment2>() {
                override fun areItemsTheSame(oldItem: Attachment2, newItem: Attachment2): Boolean {
                    // Identity is the id alone, so an item whose id stays the same but whose
                    // fields change is rebound in place rather than removed and inserted.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: Attachment2, newItem: Attachment2): Boolean {
                    return oldItem == newItem
                }
            }
    }

    fun notifyAttachmentChangedByUrl(url: String) {
        // Returns early only when there is no item list. The first attachment with a matching url
        // gets the payload, so when urls repeat only the earliest row is updated.
        val position = getItemsOrNull()?.indexOfFirst { it.url == url } ?: return
        notifyItemChanged(position, ATTACHMENT_LOADING)
    }
}
