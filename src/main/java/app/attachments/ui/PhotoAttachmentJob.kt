package app.attachments.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.common.Resource
import app.common.ResourceError
import app.common.ResourceSuccess
import com.branelor.attachments.provider.data.AttachmentResponse
import app.attachments.model.Attachment2 as Attachment
import com.branelor.springdale.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Processes a collected photo attachment [value].
 *
 * - On [ResourceSuccess]: decodes the [inputStream] into a [Bitmap],
 *   compresses it to a JPEG file at [folderPath] with the given [fileName],
 *   maps the API response to an [Attachment] and uploads the file through
 *   the view model's repository.
 * - On [ResourceError]: shows an error message via [AttachmentsViewModel.showError].
 * - On all other states: resets loading state via [AttachmentsViewModel.resetState].
 *
 * @property viewModel  the hosting [AttachmentsViewModel]
 * @property inputStream  raw image bytes; may be `null` if unavailable
 * @property fileName  name to use when saving the photo locally
 * @property folderPath  local directory path where the photo file is written
 */
class PhotoAttachmentJob(
    private val viewModel: AttachmentsViewModel,
    private val inputStream: InputStream?,
    private val fileName: String,
    private val folderPath: String?
) {
    suspend operator fun invoke(value: Resource<Any>) {
        when (value) {
            is ResourceSuccess -> {
                val responseData = value.data as AttachmentResponse
                val attachment: Attachment = viewModel.attachmentMapper.map(responseData)

                // Stays null if the stream is null or the file cannot be created, which skips the
                // upload entirely with no error shown.
                var targetFile: File? = null
                inputStream?.let { inputStream ->
                    val bitmap: Bitmap = BitmapFactory.decodeStream(inputStream) ?: return@let

                    // A null folderPath yields a path starting with the separator, i.e. the file
                    // system root.
                    val savePath = folderPath ?: ""
                    try {
                        targetFile = File(savePath + File.separator + fileName)
                        // Returns false without error when the file already exists; the later
                        // write overwrites it anyway.
                        targetFile!!.createNewFile()
                        val bos = ByteArrayOutputStream()
                        // Quality 100 re-encodes at maximum JPEG quality, so the file may be
                        // larger than the source image.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                        val bitmapData = bos.toByteArray()

                        // If writing fails after targetFile is assigned, the stream is left open
                        // and the upload below is skipped.
                        val fileOutputStream = FileOutputStream(targetFile)
                        fileOutputStream.write(bitmapData)
                        fileOutputStream.flush()
                        fileOutputStream.close()
                    } catch (e: Exception) {
                        // Failures are only logged; the caller gets no error state and no message
                        // is shown.
                        e.printStackTrace()
                        targetFile = null
                    }
                }

                // it is the non-null snapshot of the var, needed because smart casts do not apply
                // to a captured var.
                targetFile?.let {
                    viewModel.repository
                        .upload(attachment.presigned_url, it, viewModel.getMimeType(fileName))
                        .collect(
                            PhotoUploadCallback(viewModel, attachment)
                        )
                }
            }

            is ResourceError -> viewModel.showError(R.string.error_message)

            else -> viewModel.resetState()
        }
    }
}
