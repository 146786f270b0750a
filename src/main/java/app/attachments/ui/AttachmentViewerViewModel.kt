package app.attachments.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.attachments.model.Attachment2
import app.binding.util.AssignmentDetailsViewModel

/**
 * The attachment viewer's state: the attachments it was opened with and the one shown; the fab
 * shows the next one, the back button the previous one.
 */
class AttachmentViewerViewModel : AssignmentDetailsViewModel() {
    @JvmField
    val attachments = MutableLiveData<List<Attachment2>>()

    @JvmField
    val currentAttachment: LiveData<Attachment2> = MutableLiveData()

    @JvmField
    val hasNext = MutableLiveData<Boolean>()

    @JvmField
    val hasPrevious = MutableLiveData<Boolean>()

    /**
     * These are the same LiveData objects as hasNext and hasPrevious, not copies.
     */
    @JvmField
    val showFab = hasNext

    @JvmField
    val showBackButton = hasPrevious

    fun next() = show(1)

    fun previous() = show(-1)

    /**
     * Moves by step from the current attachment. Nothing happens with no list or past either end.
     */
    private fun show(step: Int) {
        val list = attachments.value ?: return
        // indexOf goes by equals. A current value not in the list gives -1, so next() shows the
        // first item and previous() does nothing.
        val position = list.indexOf(currentAttachment.value) + step
        if (position !in list.indices) return
        (currentAttachment as MutableLiveData).value = list[position]
        // Example: with 3 items at position 2, hasNext is false and hasPrevious is true.
        hasNext.value = position < list.size - 1
        hasPrevious.value = position > 0
    }
}
