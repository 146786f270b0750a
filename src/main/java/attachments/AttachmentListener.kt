package attachments

import app.attachments.model.Attachment2

/**
 * Hears what happens to an attachment in a list: tapped (onAttachClick), removed (onDeleteClick),
 * loaded or long-pressed. Each does nothing unless a listener says otherwise.
 */
interface AttachmentListener {
    fun onAttachmentRemoved(attachment: Attachment2) {}

    fun onAttachmentClicked(attachment: Attachment2) {}

    fun onAttachmentLoaded(attachment: Attachment2) {}

    fun onAttachmentLongClicked(attachment: Attachment2) {}

    /**
     * Forwards to onAttachmentClicked, so overriding that one alone covers both.
     */
    fun onAttachClick(attachment: Attachment2) = onAttachmentClicked(attachment)

    /**
     * Forwards to onAttachmentRemoved, so overriding that one alone covers both.
     */
    fun onDeleteClick(attachment: Attachment2) = onAttachmentRemoved(attachment)

    /** Saves the attachment where the user picks. */
    fun openAttachment(attachment: Attachment2) {}

    /** Shows the attachment in the viewer. */
    fun openAttachmentPreview(attachment: Attachment2) {}

    fun onDownload(attachment: Attachment2) {}
}

/** Hears the delete icon of an attachment chosen for a message. */
interface AttachmentRemoveCallback {
    /**
     * Has no default, so every implementer must handle it.
     */
    fun onDeleteIconClicked(attachment: Attachment2)
}
