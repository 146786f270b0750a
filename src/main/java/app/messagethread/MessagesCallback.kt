/*
 * Handles AttachmentsView download results for the thread's messages list. On success it finds the
 * first message that holds an attachment with the downloaded url. It notifies that row with a
 * DownloadPayload and shows a success snackbar. On failure it tells the adapter the download of
 * the pending attachment name was aborted, then shows an error snackbar.
 */
package app.messagethread

import app.binding.util.showStatusSnackbar
import app.binding.util.showStatusSnackbarMessage
import app.messagethread.adapters.MessagesThreadAdapter
import app.messagethread.attachments.AttachmentsView
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.springdale.R

class MessagesCallback(
    val fragment: MessagesThreadFragment,
) : AttachmentsView.AttachmentListener {
    override fun onDownloadSuccess(url: String) {
        val adapter = fragment.messagesThreadAdapter
        // Only the first message with a matching attachment is refreshed. A null list skips the
        // notify.
        val targetIndex = adapter.currentList?.indexOfFirst { thread ->
            thread.attachments.any { it.url == url }
        }
        targetIndex?.let { adapter.notifyItemChanged(it, MessagesThreadAdapter.DownloadPayload(url)) }
        fragment.binding.root.let { view ->
            val message = fragment.resources.getString(R.string.download_successful)
            view.showStatusSnackbarMessage(message)
        }
    }

    override fun onDownloadFailed(message: String?) {
        fragment.messagesThreadAdapter.notifyDownloadAborted(fragment.pendingAttachmentName)
        val rootView = fragment.binding.root
        rootView.showStatusSnackbar(R.string.error_message, true)
    }

    override fun onClose() {}
}
