package app.assignment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.util.AssignmentDetailsViewModel
import app.submission.SubmissionHistoryItem
import app.submission.SubmissionRecord
import assignments.AssignmentsRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A submission's history: its events, and whether the assignment was edited after it was turned in. */
class AssignmentViewModel(private val assignmentsRepository: AssignmentsRepository) : AssignmentDetailsViewModel() {
    /**
     * Set this before loadSubmissions; it names the submission whose history is read.
     */
    var submissionId = ""
    val dueDate = MutableLiveData<String>()
    val submissions = MutableLiveData<List<SubmissionHistoryItem>>()
    private val record = MutableLiveData<SubmissionRecord>()
    private val assignmentEditedAt = MutableLiveData<String>()

    fun getSubmitAssignment(): LiveData<SubmissionRecord> = record

    fun getAssignmentEditedAt(): LiveData<String> = assignmentEditedAt

    /** Reads the history off the main thread and sets it here; a failed read shows no events. */
    suspend fun loadSubmissions() {
        // Only an IOException is caught; any other failure reaches the caller.
        val history = try {
            withContext(Dispatchers.IO) { assignmentsRepository.submissionHistory(submissionId) }
        } catch (e: IOException) {
            null
        }
        // LiveData.value may only be set on the main thread, so the caller must run there. A
        // failed read sets a null record, no edit time and an empty list.
        record.value = history
        assignmentEditedAt.value = history?.editedAt
        submissions.value = history?.items.orEmpty()
    }
}
