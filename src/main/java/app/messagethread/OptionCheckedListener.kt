package app.messagethread

import android.view.View
import app.attachments.model.Attachment2
import app.messagethread.adapters.AttachmentListAdapter

/**
 * Click listener shared by the thread's screens; the kind picks what a click does: 0, a thread
 * file's save button tapped: the file is saved where the user picks.
 */
class OptionCheckedListener private constructor(private val kind: Int, private val target: Any, private val item: Any?) :
    View.OnClickListener {

    constructor(holder: AttachmentListAdapter.AttachmentViewHolder, attachment: Attachment2) : this(0, holder, attachment)

    override fun onClick(view: View?) {
        val holder = target as AttachmentListAdapter.AttachmentViewHolder
        holder.listener.openAttachment(item as Attachment2)
    }
}
