package app.messagethread.attachments

/** Where a saved attachment's outcome goes. */
class AttachmentsView {
    interface AttachmentListener {
        fun onDownloadSuccess(url: String)
        /**
         * A failure may come with no message (null).
         */
        fun onDownloadFailed(message: String?)
        fun onClose()
    }
}
