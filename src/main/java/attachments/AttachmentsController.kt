package attachments

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout

/**
 * The sender box's message field and its attachment lists: the field's send icon shows only when
 * there is something to send, text or an attachment.
 */
class AttachmentsController(
    private val inputLayout: TextInputLayout?,
    private val documentsRecycler: RecyclerView,
    private val imagesRecycler: RecyclerView,
    val removeCallback: AttachmentRemoveCallback,
) {
    fun update() {
        // Nothing happens when there is no layout. Text of only spaces counts as empty, and a
        // shown list counts as holding attachments. This runs only when update is called.
        inputLayout?.isEndIconVisible =
            !inputLayout?.editText?.text.isNullOrBlank() || documentsRecycler.isVisible || imagesRecycler.isVisible
    }
}
