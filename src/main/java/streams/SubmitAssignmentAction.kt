/*
 * Navigation action from the stream screen to the assignment-submission graph, carrying the
 * assignment id in its argument Bundle under the key "assignmentId".
 */
package streams

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.springdale.R

data class SubmitAssignmentAction(
  val assignmentId: String
) : NavDirections {
  override fun getActionId(): Int = R.id.action_streamFragment_to_submit_assignment_nav_graph

  override fun getArguments(): Bundle = Bundle().apply {
    putString("assignmentId", this@SubmitAssignmentAction.assignmentId)
  }

  override fun toString(): String =
    "ActionStreamFragmentToSubmitAssignmentNavGraph(assignmentId=$assignmentId)"
}
