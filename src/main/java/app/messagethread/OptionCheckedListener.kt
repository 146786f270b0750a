package app.messagethread

import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.attachments.model.Attachment2
import app.messagethread.adapters.AttachmentListAdapter
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment

/**
 * Click listener shared by the thread's screens; the kind picks what a click does: 0, a thread
 * file's save button tapped: the file is saved where the user picks; 1, the thread's attachments
 * menu item: the thread's files open.
 */
class OptionCheckedListener private constructor(private val kind: Int, private val target: Any, private val item: Any?) :
    View.OnClickListener, MenuItem.OnMenuItemClickListener {

    /**
     * Kind 0: target is the attachment row's view holder and item is its attachment.
     */
    constructor(holder: AttachmentListAdapter.AttachmentViewHolder, attachment: Attachment2) : this(0, holder, attachment)

    /**
     * Kind 1: target is the thread fragment, and there is no item.
     */
    constructor(fragment: MessagesThreadFragment) : this(1, fragment, null)

    /**
     * Meant for kind 1 only. If target is not the thread fragment, the cast throws.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as MessagesThreadFragment
        // A thread id that is not loaded yet goes as an empty string.
        NavHostFragment.findNavController(fragment).navigate(MessageThreadToAttachmentsAction(fragment.threadViewModel.threadId.value.orEmpty()))
        return true
    }

    /**
     * Meant for kind 0 only, with a view holder and an attachment.
     */
    override fun onClick(view: View?) {
        val holder = target as AttachmentListAdapter.AttachmentViewHolder
        holder.listener.openAttachment(item as Attachment2)
    }
}
