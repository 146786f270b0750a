package app.assignment

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.app.submit_assignment.SubmissionUI

/** The history screen's arguments: the submission ("submission") and its assignment's due date. */
data class SubmissionHistoryArgs(val submission: SubmissionUI, val assignmentDueDate: String) : NavArgs {
    companion object {
        /**
         * A missing submission gives an empty SubmissionUI and a missing due date an empty string,
         * so neither argument is ever null.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = SubmissionHistoryArgs(
            bundle.getParcelable<SubmissionUI>("submission") ?: SubmissionUI(),
            bundle.getString("assignmentDueDate").orEmpty(),
        )
    }
}
