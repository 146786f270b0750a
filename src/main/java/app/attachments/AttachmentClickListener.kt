package app.attachments

import android.view.View
import androidx.navigation.findNavController
import app.attachments.model.Attachment2
import com.branelor.attachments.AttachmentViewerFragment

/** Opens the attachment viewer on a row's attachment, with the list's others to page through. */
class AttachmentClickListener(
    private val holder: AttachmentViewHolder,
    private val attachments: List<Attachment2>,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // findNavController throws IllegalStateException when the row's view has no NavController
        // above it. The position indexes into this list and is fixed when the listener is made.
        AttachmentViewerFragment.openViewer(holder.itemView.findNavController(), attachments, position)
    }
}
