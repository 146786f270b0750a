package app.messagethread.attachments

import android.view.View
import app.attachments.model.Attachment2

/** A tap on one of a message's attachments, of the given kind (the image, a document, its button). */
class AttachmentClickListener(
    private val adapter: MessageAttachmentAdapter,
    private val attachment: Attachment2,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * The kind travels with the attachment, so the adapter can tell which view was tapped.
     */
    override fun onClick(view: View) = adapter.onAttachmentClicked(attachment, kind)
}
