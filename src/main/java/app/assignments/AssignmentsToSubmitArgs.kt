/*
 * Navigation directions to the submit-assignment graph that carry one assignment id in the
 * arguments Bundle under the key "assignmentId".
 */
package app.assignments

import android.os.Bundle

import androidx.navigation.NavDirections

import com.branelor.springdale.R

data class ActionAssignmentsToSubmitAssignmentNavGraph(
    val assignmentId: String
) : NavDirections {
    override fun getActionId(): Int = R.id.action_assignments_to_submit_assignment_nav_graph
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("assignmentId", this.assignmentId)
        return result
    }
}
