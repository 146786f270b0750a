package attachments

import app.attachments.model.Attachment2

/** A list's attachment taps: save one, or preview it. */
interface AttachmentListener {
    fun openAttachment(attachment: Attachment2)
    fun openAttachmentPreview(attachment: Attachment2)
    fun onAttachmentRemoved(attachment: Attachment2) {}
    fun onDownload(attachment: Attachment2) {}
}
