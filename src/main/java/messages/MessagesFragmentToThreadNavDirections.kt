/*
 * Describes navigation from the messages list to one message thread, carrying a single ThreadUI
 * under the "thread" key. getArguments builds a new Bundle on each call, storing the thread as
 * Parcelable or Serializable depending on the ThreadUI class, and throws if it is neither. equals
 * and hashCode depend only on the thread, so two directions to the same thread compare equal.
 */
package messages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.springdale.R
import java.io.Serializable

class MessagesFragmentToThreadNavDirections(private val thread: ThreadUI) : NavDirections {
    override fun getActionId(): Int = R.id.action_messagesFragment_to_messagesThreadFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            result.putParcelable("thread", this.thread as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            result.putSerializable("thread", this.thread as Serializable)
        } else {
            throw UnsupportedOperationException(ThreadUI::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagesFragmentToThreadNavDirections) return false
        if (this.thread != other.thread) return false
        return true
    }

    override fun hashCode(): Int {
        var result = thread.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionMessagesFragmentToMessagesThreadFragment(thread=$thread)"
    }
}
