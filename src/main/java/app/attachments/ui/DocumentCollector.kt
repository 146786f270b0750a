package app.attachments.ui

import app.common.Resource
import app.common.ResourceError
import app.common.ResourceSuccess
import com.branelor.attachments.provider.data.AttachmentResponse
import com.branelor.springdale.R
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles document upload resource emissions.
 *
 * On success, maps the response to an attachment domain object,
 * copies the provided [InputStream] to a local file, uploads it,
 * and continues the upload pipeline.
 * On error, shows an error message; on any other state, resets the UI state.
 */
class DocumentCollector(
    private val viewModel: AttachmentsViewModel,
    private val inputStream: InputStream?,
    private val folderPath: String,
    private val fileName: String
) : FlowCollector<Resource<Any>> {

    override suspend fun emit(value: Resource<Any>) {
        when (value) {
            is ResourceSuccess -> {
                // The cast assumes a success here always carries an AttachmentResponse; any other
                // payload throws ClassCastException.
                val response = value.data as AttachmentResponse
                val attachment = viewModel.attachmentMapper.map(response)
                // With a null stream nothing is written, yet the file below is still uploaded, so
                // it must already exist from an earlier write.
                inputStream?.use { IS ->
                    File("$folderPath/$fileName")
                        .outputStream()
                        .use { out -> IS.copyTo(out) }
                }
                // The path is rebuilt with "/", so it names the same file the copy wrote.
                val file = File("$folderPath/$fileName")
                // collect suspends until the upload flow completes, so this emit does not return
                // before the upload result is handled.
                viewModel.repository
                    .upload(attachment.presigned_url, file, viewModel.getMimeType(fileName))
                    .collect(
                        DocumentUploadCallback(viewModel, attachment)
                    )
            }
            is ResourceError -> viewModel.showError(R.string.error_message)
            else -> viewModel.resetState()
        }
    }
}
