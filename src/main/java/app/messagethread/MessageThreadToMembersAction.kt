/*
 * Navigation directions from the message thread to its members screen. The thread id travels in
 * the arguments Bundle under the key "threadId", so the destination must read it with that same
 * key.
 */
package app.messagethread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.springdale.R

data class MessageThreadToMembersAction(
    val threadId: String,
) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_messages_thread_fragment_to_messages_thread_members_fragment

    override fun getArguments(): Bundle =
        Bundle().apply {
            putString("threadId", this@MessageThreadToMembersAction.threadId)
        }

    override fun toString(): String =
        "ActionMessagesThreadFragmentToMessagesThreadMembersFragment(threadId=$threadId)"
}
