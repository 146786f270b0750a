package app.assignment

import androidx.navigation.fragment.NavHostFragment
import com.branelor.app.submit_assignment.SubmitAssignmentFragment

/** Leaving the submit screen with unsaved changes, once confirmed. */
class ExitConfirmListener(private val fragment: SubmitAssignmentFragment) : () -> Unit {
    override fun invoke() {
        // Leaves the submit screen the way the Up button would.
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
