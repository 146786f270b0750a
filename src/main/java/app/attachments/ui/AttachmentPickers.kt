/*
 * Starts the pickers of the attachment sheet and turns a picked image, video or document into an
 * upload. Each upload path gets the dialog-scoped AttachmentsViewModel and shows loading. It
 * collects the repository's upload-slot flow into a job that writes the file and puts it, then
 * calls handleOnStart once the flow completes.
 */
package app.attachments.ui

import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.imageeditor.callbacks.ImagePickerItem
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModelProvider keeps one instance per dialog, so every helper here shares the same loading
 * state and section name.
 */
private fun AttachmentsBottomSheetDialog.attachmentsViewModel() =
    ViewModelProvider(this, viewModelFactory)[AttachmentsViewModel::class.java]

/** Opens the image editor (camera or gallery); its images come back with request 1234. */
@Suppress("DEPRECATION")
internal fun AttachmentsBottomSheetDialog.pickImage(withCamera: Boolean, withCrop: Boolean) {
    // The activity is resolved by its class name at run time, so it must exist in the installed
    // app or the start fails.
    val intent = Intent().setClassName(requireContext(), "com.branelor.image_editor.ImageEditorActivity")
        .putExtra("withCamera", withCamera)
        .putExtra("withCrop", withCrop)
    startActivityForResult(intent, 1234)
}

@Suppress("DEPRECATION")
internal fun AttachmentsBottomSheetDialog.pickVideo() {
    // Request code 4321 tells the video result apart from the image (1234) and document (3344)
    // results.
    startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 4321)
}

@Suppress("DEPRECATION")
internal fun AttachmentsBottomSheetDialog.pickDocument() {
    // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which the
    // copy later reads.
    startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 3344)
}

/** Asks an upload slot for the picked image; the photo job writes the JPEG file and puts it. */
internal suspend fun handleImage(item: ImagePickerItem, dialog: AttachmentsBottomSheetDialog) {
    val inputStream = dialog.requireContext().contentResolver.openInputStream(item.uri)
    val fileName = "image_" + System.currentTimeMillis() + ".jpg"
    // LiveData values are set in showLoading, and setValue must run on the main thread.
    withContext(Dispatchers.Main) {
        val viewModel = dialog.attachmentsViewModel()
        viewModel.showLoading()
        viewModel.repository.uploadSlot(viewModel.sectionName.value.orEmpty(), fileName, "image/jpeg")
            .collect { PhotoAttachmentJob(viewModel, inputStream, fileName, dialog.requireContext().cacheDir.path)(it) }
        // collect suspends until the upload flow ends, so the sheet restarts only after the file
        // has been put.
        dialog.handleOnStart()
    }
}

/** Asks an upload slot for the picked video; the document collector copies the file and puts it. */
internal fun AttachmentsBottomSheetDialog.copyAttachment(inputStream: InputStream?, uri: Uri) {
    // The extension comes from the resolver's MIME type; when that maps to none, the URI's own
    // extension is used.
    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(requireContext().contentResolver.getType(uri))
        ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString())
    copyNamedAttachment(inputStream, "video_" + System.currentTimeMillis() + "." + extension, uri)
}

internal fun AttachmentsBottomSheetDialog.copyNamedAttachment(inputStream: InputStream?, fileName: String, uri: Uri) {
    val viewModel = attachmentsViewModel()
    viewModel.showLoading()
    lifecycleScope.launch {
        // The MIME type is guessed from the built name, so a video named video_<millis>.mp4 is
        // sent as video/mp4.
        viewModel.repository.uploadSlot(viewModel.sectionName.value.orEmpty(), fileName, viewModel.getMimeType(fileName))
            .collect(DocumentCollector(viewModel, inputStream, requireContext().cacheDir.path, fileName))
        handleOnStart()
    }
}
