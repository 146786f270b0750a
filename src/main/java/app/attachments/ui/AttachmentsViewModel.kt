/*
 * Holds the state of the attachment picker sheet as LiveData. updateAttachments recomputes the
 * empty and cap flags from a list. The loading, error and success calls post dialog states that
 * the sheet observes. An uploaded attachment reaches the sheet's listener through
 * attachmentEvents, which sets attachmentResult.
 */
package app.attachments.ui

import android.webkit.MimeTypeMap
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.attachments.model.Attachment2
import app.attachments.model.AttachmentType2
import attachments.AttachmentsRepository
import com.branelor.attachments.provider.data.AttachmentMapper
import java.net.URLConnection

/**
 * The attachment picker sheet's state: the attachments and links chosen so far, their limits, and
 * the last uploaded attachment, which the sheet hands to its listener.
 */
class AttachmentsViewModel(@JvmField val repository: AttachmentsRepository) : ViewModel() {
    val attachmentMapper = AttachmentMapper()
    val attachmentResult = MutableLiveData<Attachment2?>()
    val linkResult = MutableLiveData<EventItemBinding?>()
    val dialogState = MutableLiveData<AttachmentsDialogState>()
    val attachments = MutableLiveData<List<Attachment2>>()
    /**
     * A mutable copy of the list given to updateAttachments, so later edits do not touch
     * attachments.
     */
    val attachmentsLiveData = MutableLiveData<MutableList<Attachment2>>(mutableListOf())
    val links = MutableLiveData<List<EventItemBinding>>()
    /** The server folder the uploads go to. */
    val sectionName = MutableLiveData<String>()
    val hideLinks = MutableLiveData<Boolean>()
    val showVideo = MutableLiveData<Boolean>()
    var imagesLimit = 0
    var documentsLimit = 0
    val isDocumentsEmpty = MutableLiveData(true)
    val isImagesEmpty = MutableLiveData(true)
    val isLinksEmpty = MutableLiveData(true)
    val showPhotoSection = MutableLiveData(true)
    val isWrongFile = MutableLiveData(false)
    val isDocumentsCapReached = MutableLiveData(false)
    val isImagesCapReached = MutableLiveData(false)

    @JvmField
    val cameraHidden = MutableLiveData(false)
    @JvmField
    val showBrowseOption = MutableLiveData(true)
    @JvmField
    val title = MutableLiveData<String>()
    @JvmField
    val showGoogleDocsOption = MutableLiveData(false)
    /**
     * The same object as hideLinks, not a copy, so setting hideLinks updates this field too.
     */
    @JvmField
    val linkOptionsHidden: LiveData<Boolean> = hideLinks

    val attachmentEvents = AttachmentEvents()

    /** Tells the sheet's listener of each uploaded attachment. */
    inner class AttachmentEvents {
        fun notifyAttachmentAdded(attachment: Attachment2) {
            attachmentResult.value = attachment
        }
    }

    /** Counts the images and the other files against their limits (0: none). */
    fun updateAttachments(list: List<Attachment2>?) {
        // Worked example with imagesLimit 3 and documentsLimit 0, given three images and one pdf.
        // images is 3, so neither empty flag is set. The image cap is reached, so the photo
        // section hides. The document cap stays false, because a limit of 0 means none. A null or
        // empty list makes both empty flags true, since 0 equals the size 0.
        val all = list.orEmpty()
        attachments.value = all
        attachmentsLiveData.value = all.toMutableList()
        val images = all.count { it.type == AttachmentType2.IMAGE }
        isImagesEmpty.value = images == 0
        isDocumentsEmpty.value = images == all.size
        isImagesCapReached.value = imagesLimit > 0 && images >= imagesLimit
        isDocumentsCapReached.value = documentsLimit > 0 && all.size - images >= documentsLimit
        showPhotoSection.value = isImagesCapReached.value != true
    }

    fun updateLinks(list: List<EventItemBinding>?) {
        // Only the empty flag changes; the links LiveData is not set here.
        isLinksEmpty.value = list.isNullOrEmpty()
    }

    fun getMimeType(fileName: String): String {
        // For "Report.PDF" this yields "pdf" and then application/pdf. A name with no dot yields
        // an empty extension, so the lookup falls to the name-based guess and, failing that, to
        // application/octet-stream.
        val extension = fileName.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: URLConnection.guessContentTypeFromName(fileName) ?: "application/octet-stream"
    }

    fun showLoading() = setLoading(true)

    fun resetState() = setLoading(false)

    fun showError(@StringRes message: Int) {
        resetState()
        isWrongFile.value = true
    }

    /** An upload done closes the sheet. */
    fun showSuccess(@StringRes message: Int) {
        resetState()
        // The sheet closes on CloseState, so this also ends the loading shown by showLoading.
        dialogState.value = AttachmentsDialogState(AttachmentsDialogStates.CloseState)
    }

    private fun setLoading(loading: Boolean) {
        // LoadingState is a single enum constant, so isLoading is one shared flag. Each call
        // overwrites it for every state object already holding that constant.
        dialogState.value = AttachmentsDialogState(AttachmentsDialogStates.LoadingState.apply { isLoading = loading })
    }
}
