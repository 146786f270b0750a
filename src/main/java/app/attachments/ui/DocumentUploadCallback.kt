package app.attachments.ui

import app.common.Resource
import app.common.ResourceError
import app.common.ResourceSuccess
import app.attachments.model.Attachment2 as Attachment
import com.branelor.springdale.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles upload result emissions for document attachments.
 *
 * On success, adds the [attachment] to the attachment list, notifies listeners,
 * and updates the UI. On error, shows an error message.
 * On any other state, resets the UI state.
 */
class DocumentUploadCallback(
    private val viewModel: AttachmentsViewModel,
    private val attachment: Attachment
) : FlowCollector<Resource<Any>> {

    override suspend fun emit(value: Resource<Any>) {
        when (value) {
            is ResourceSuccess -> {
                viewModel.run {
                    // When the list is null the add is skipped silently, and updateAttachments
                    // then receives null.
                    attachmentsLiveData.value?.add(attachment)
                    // Listeners are notified before the list is pushed to the UI, so they see the
                    // attachment before the display refreshes.
                    attachmentEvents.notifyAttachmentAdded(attachment)
                    // The mutated list instance is passed back, so observers get the same list
                    // object rather than a copy.
                    updateAttachments(attachmentsLiveData.value)
                    showSuccess(R.string.success_message)
                }
            }
            is ResourceError -> viewModel.showError(R.string.error_message)
            else -> viewModel.resetState()
        }
    }
}
