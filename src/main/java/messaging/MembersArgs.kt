package messaging

import android.os.Bundle
import androidx.navigation.NavArgs

/** The members screen's argument: the thread whose members it lists. */
data class MembersArgs(val threadId: String) : NavArgs {
    companion object {
        /**
         * A missing "threadId" gives an empty id, not null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): MembersArgs = MembersArgs(bundle.getString("threadId").orEmpty())
    }
}
