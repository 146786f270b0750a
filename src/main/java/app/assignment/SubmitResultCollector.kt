/*
 * Reacts to each Resource that a form submission emits. On success it posts a success message,
 * ends loading and reloads the assignment. On error it throws, and any other state shows loading.
 */
package app.assignment

import com.branelor.springdale.R
import kotlinx.coroutines.flow.FlowCollector
import app.common.Resource

class SubmitResultCollector(private val viewModel: SubmitAssignmentViewModel):FlowCollector<Any>{



    override suspend fun emit(value: Any) {
        val result = value as Resource<*>
        if (result is Resource.ResourceSuccess<*>) {
            result.data
            viewModel.successMutable.value = R.string.submit_assignment_success
            viewModel.isLoadingMutable.value = false
            viewModel.reload()
        }
        if (result is Resource.ResourceError<*>) {
            result.data
            // error() throws IllegalStateException. In submitForm this lands in its catch block,
            // which ends loading and posts submit_assignment_error.
            error(Any().toString())
        }
        // A result that is neither success nor error, such as an in-progress state, keeps the
        // loading indicator on.
        if (result !is Resource.ResourceError<*> && result !is Resource.ResourceSuccess<*>) {
            result.data
            viewModel.isLoadingMutable.value = true
        }
    }


}
