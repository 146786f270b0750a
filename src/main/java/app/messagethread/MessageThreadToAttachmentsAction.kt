/*
 * Navigation directions from the message thread to its attachments screen. The thread id travels
 * in the arguments Bundle under the key "threadId", so the destination must read it with that same
 * key.
 */
package app.messagethread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.springdale.R

data class MessageThreadToAttachmentsAction(
    val threadId: String,
) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_message_thread_fragment_to_messagesThreadAttachmentsFragment

    override fun getArguments(): Bundle =
        Bundle().apply {
            putString("threadId", this@MessageThreadToAttachmentsAction.threadId)
        }

    override fun toString(): String =
        "ActionMessageThreadFragmentToMessagesThreadAttachmentsFragment(threadId=$threadId)"
}
