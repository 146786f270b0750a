/*
 * Navigation directions from the thread to the submit-assignment graph. The assignment id travels
 * in the arguments Bundle under the key "assignmentId", so the destination must read it with that
 * same key.
 */
package app.messagethread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.springdale.R

data class ThreadToSubmitAssignmentAction(
    val assignmentId: String,
) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_threadFragment_to_submit_assignment_nav_graph

    override fun getArguments(): Bundle =
        Bundle().apply {
            putString("assignmentId", this@ThreadToSubmitAssignmentAction.assignmentId)
        }

    override fun toString(): String =
        "ActionThreadFragmentToSubmitAssignmentNavGraph(assignmentId=$assignmentId)"
}
