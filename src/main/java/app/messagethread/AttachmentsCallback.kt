package app.messagethread

import app.binding.util.AppUtils
import app.databinding2.AttachmentsBindingBase
import app.messagethread.attachments.AttachmentsView
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import com.branelor.springdale.R

class AttachmentsCallback(
    val fragment: MessagesThreadAttachmentsFragment,
) : AttachmentsView.AttachmentListener {
    /**
     * Refreshes the downloaded attachment's row and confirms with a snackbar.
     */
    override fun onDownloadSuccess(url: String) {
        val adapter = fragment.attachmentAdapter
        // If no item has the url, indexOfFirst gives -1 and that index is still passed on.
        val targetIndex = adapter.j()?.indexOfFirst { it.url == url }
        targetIndex?.let { adapter.d(it, 1) }

        val binding = fragment.requireBinding() as AttachmentsBindingBase
        val message = fragment.resources.getString(R.string.download_successful)
        AppUtils.showSnackbar(binding.root, message)
    }

    override fun onDownloadFailed(message: String?) {
        // On failure the pending item is reset by name, not url, since no url is given here.
        fragment.attachmentAdapter.notifyDownloadFailed(fragment.pendingName)

        val binding = fragment.requireBinding() as AttachmentsBindingBase
        AppUtils.showSnackbarRes(binding.root, R.string.error_message, true)
    }

    override fun onClose() {}
}
