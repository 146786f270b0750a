/*
 * Reacts to an AttachmentsView's download results for the attachments fragment. On success it
 * refreshes the row with the downloaded url and shows a success snackbar. On failure it refreshes
 * the row named by the fragment's pending name and shows an error snackbar. Closing does nothing.
 */
package app.messagethread

import app.binding.util.showStatusSnackbar
import app.binding.util.showStatusSnackbarMessage
import app.databinding2.AttachmentsBindingBase
import app.messagethread.attachments.AttachmentsView
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import com.branelor.springdale.R

class AttachmentsCallback(
    val fragment: MessagesThreadAttachmentsFragment,
) : AttachmentsView.AttachmentListener {
    override fun onDownloadSuccess(url: String) {
        val adapter = fragment.attachmentAdapter
        // When the adapter has no list, the index is null and no row is notified.
        val targetIndex = adapter.currentList?.indexOfFirst { it.url == url }
        // Because a payload is passed, RecyclerView hands it to the bind call for a partial update
        // instead of a full rebind.
        targetIndex?.let { adapter.notifyItemChanged(it, 1) }

        val binding = fragment.requireBinding() as AttachmentsBindingBase
        val message = fragment.resources.getString(R.string.download_successful)
        binding.root.showStatusSnackbarMessage(message)
    }

    override fun onDownloadFailed(message: String?) {
        fragment.attachmentAdapter.notifyAttachmentChangedByUrl(fragment.pendingName)

        val binding = fragment.requireBinding() as AttachmentsBindingBase
        binding.root.showStatusSnackbar(R.string.error_message, true)
    }

    override fun onClose() {}
}
