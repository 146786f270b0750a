package messagethread

import android.os.Bundle
import androidx.navigation.NavArgs

/** The thread attachments screen's argument: the thread whose files it lists. */
data class MessageThreadArgs(val mThreadId: String) : NavArgs {
    companion object {
        /**
         * A missing "threadId" gives an empty id rather than null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessageThreadArgs = MessageThreadArgs(bundle.getString("threadId").orEmpty())
    }
}
