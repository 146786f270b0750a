package messaging

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.recipients.AssignmentItem
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment

/** Shows a thread's messages and scrolls to the newest once they are in. */
class MessagesScrollObserver(
    private val fragment: MessagesThreadFragment,
    private val layoutManager: LinearLayoutManager,
) : Observer<List<AssignmentItem>> {
    override fun onChanged(value: List<AssignmentItem>) {
        fragment.messagesThreadAdapter.submitList(value) {
            // Scrolls in the commit callback, once the adapter holds the new list; an empty list
            // has no last row to scroll to.
            if (value.isNotEmpty()) layoutManager.scrollToPosition(value.size - 1)
        }
    }
}
