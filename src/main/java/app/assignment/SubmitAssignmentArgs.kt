package app.assignment

import android.os.Bundle
import androidx.navigation.NavArgs

/** The submit screen's argument: the assignment's id ("assignmentId"). */
data class SubmitAssignmentArgs(val assignmentId: String) : NavArgs {
    companion object {
        /**
         * A missing id becomes an empty string rather than null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SubmitAssignmentArgs(bundle.getString("assignmentId").orEmpty())
    }
}
