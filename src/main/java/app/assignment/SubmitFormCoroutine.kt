/*
 * Extends SubmitAssignmentViewModel with a launched form submission. It snapshots the current text
 * and attachments into submissionState, sends them through the repository, and hands the result
 * flow to SubmitResultCollector.
 */
package app.assignment

import androidx.lifecycle.viewModelScope
import com.branelor.springdale.R
import kotlinx.coroutines.launch
import submission.SubmissionState

fun SubmitAssignmentViewModel.submitForm() =
    viewModelScope.launch {
        try {


            val submission = submissionState
            val text = textMutable.value ?: ""
            val attachments = attachmentsState.value

            // Replacing the baseline before sending means updateHasChanges compares later edits
            // against what was just submitted.
            submissionState = SubmissionState(submission.submissionId, text, attachments)

            // (success or error) loading is set to false

            submitAssignmentRepository.submitAssignmentForm(
                mapper.toSubmissionResponse(
                    submissionState
                )
            ).collect(
                SubmitResultCollector(
                    this@submitForm
                )
            )

        } catch (e: Exception) {
            // Any exception from mapping, sending or the collector ends loading and posts
            // submit_assignment_error. This includes the IllegalStateException that
            // SubmitResultCollector throws on an error result.
            isLoadingMutable.value = false
            errorMutable.value = R.string.submit_assignment_error
        }
    }
