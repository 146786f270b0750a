package app.attachments.ui

import app.common.Resource
import app.common.ResourceError
import app.common.ResourceSuccess
import app.attachments.model.Attachment2 as Attachment
import com.branelor.springdale.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles the upload result emission for a photo [attachment].
 *
 * - On [ResourceSuccess]: appends the attachment to the live list, notifies
 *   attachment listeners, refreshes display, and shows a success message.
 * - On [ResourceError]: shows an error message.
 * - On any other state: resets loading state.
 *
 * @property viewModel  the hosting [AttachmentsViewModel]
 * @property attachment  the domain [Attachment] whose presigned URL was used for the upload
 */
class PhotoUploadCallback(
    private val viewModel: AttachmentsViewModel,
    private val attachment: Attachment
) : FlowCollector<Resource<Any>> {
    override suspend fun emit(value: Resource<Any>) {
        when (value) {
            is ResourceSuccess -> {
                viewModel.run {
                    // A null list skips the add silently but the notification and the success
                    // message still happen.
                    attachmentsLiveData.value?.add(attachment)
                    attachmentEvents.notifyAttachmentAdded(attachment)
                    // Passes the same mutated list instance back so observers are updated with the
                    // new attachment.
                    updateAttachments(attachmentsLiveData.value)
                    showSuccess(R.string.success_message)
                }
            }

            is ResourceError -> viewModel.showError(R.string.error_message)
            else -> viewModel.resetState()
        }
    }
}
