package messages

import android.os.Bundle
import androidx.navigation.NavArgs

/** The messages list's argument: the thread to open at once (a tapped push's), or none. */
data class MessagesFragmentArgs(val thread: String?) : NavArgs {
    companion object {
        /**
         * A missing "thread" key gives null, and the list opens no thread.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesFragmentArgs = MessagesFragmentArgs(bundle.getString("thread"))
    }
}
