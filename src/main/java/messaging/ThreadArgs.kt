package messaging

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.rooms.message_thread.ui.models.ThreadUI

/** The thread screen's argument: the thread to show, or none for a new one. */
data class ThreadArgs(val thread: ThreadUI?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThreadArgs = ThreadArgs(bundle.getParcelable("thread"))
    }
}
