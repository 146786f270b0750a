package com.branelor.attachments.provider.data

import app.attachments.model.Attachment2
import app.attachments.model.AttachmentType2

/**
 * The server's upload slot for a file: its id, the url the file's bytes are put to and the url
 * that serves them once put.
 */
data class AttachmentResponse(
    val id: String,
    val presigned_url: String,
    val public_url: String,
    val fileName: String,
    val mimeType: String,
)

/** Makes the attachment a slot stands for. */
class AttachmentMapper {
    fun map(response: AttachmentResponse): Attachment2 = with(response) {
        // The public url takes the second place; the put url travels separately as presigned_url.
        Attachment2(id, public_url, fileName, mimeType, presigned_url = presigned_url)
    }

    /** A link given by its address. */
    fun map(url: String): Attachment2 = Attachment2(url, url, url, AttachmentType2.LINK_MIME_TYPE)
}
