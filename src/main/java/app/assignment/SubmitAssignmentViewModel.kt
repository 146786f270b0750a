/*
 * Holds the submit-assignment screen's state as LiveData and StateFlows, with @JvmField aliases
 * for the binding layer. loadAssignment collects the repository's flow through
 * SetAssignmentCollector, which fills assignmentState, submissionState, the submit type, canSubmit
 * and the title. loadAssignment then copies the submission into its own LiveData. The user's text,
 * comment and attachments are compared against submissionState to derive hasChanges. Comments are
 * queued in MessageThreadRepository, and onCleared closes the thread recorded in threadIdState.
 */
package app.assignment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.binding.util.AssignmentDetailsViewModel as BaseViewModel
import app.binding.util.Event
import assignments.AssignmentsRepository
import app.attachments.model.Attachment2
import attachments.AttachmentsRepository
import app.auth.AuthRepository
import app.classes.ClassesRepository
import com.branelor.app.submit_assignment.AssignmentStatus
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.app.submit_assignment.SubmitAssignmentType
import com.branelor.springdale.R
import kotlinx.coroutines.flow.MutableStateFlow
import messages.MessageThreadRepository
import app.rooms.RoomsInfoRepository
import submission.SubmissionState
import com.branelor.app.submit_assignment.SubmissionStatus
import submit.SubmitAssignmentRepository
import javax.inject.Inject

class SubmitAssignmentViewModel @Inject constructor(
    val application: Application,
    val authRepository: AuthRepository,
    val submitAssignmentRepository: SubmitAssignmentRepository,
    val classesRepository: ClassesRepository,
    val messageThreadRepository: MessageThreadRepository,
    roomsInfoRepository: RoomsInfoRepository,
    val mapper: AssignmentMapper,
    val attachmentsRepository: AttachmentsRepository,
    val assignmentsRepository: AssignmentsRepository,
) : BaseViewModel() {

    /**
     * This is read once, when the view model is built, so later changes in the repository are not
     * seen here. loadAssignment passes its id.
     */
    val roomsInfo = roomsInfoRepository.roomsInfo.value
    val hasChangesMutable = MutableLiveData<Boolean>()
    val hasChanges: LiveData<Boolean> = hasChangesMutable
    val isLoadingMutable = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = isLoadingMutable
    val errorMutable = MutableLiveData<Int>()
    val error: LiveData<Int> = errorMutable
    val successMutable = MutableLiveData<Int>()
    val success: LiveData<Int> = successMutable
    val selectedIndexCountMutable = MutableLiveData<Int>()
    val selectedIndexCount: LiveData<Int> = selectedIndexCountMutable

    @JvmField
    val assignmentState =
        MutableStateFlow(AssignmentUI())
    /**
     * assignment mirrors assignmentState through asLiveData, which collects only while the
     * LiveData has an active observer.
     */
    @JvmField
    val assignment = assignmentState.asLiveData()
    val canSubmitMutable = MutableLiveData<Boolean>()
    val canSubmit: LiveData<Boolean> = canSubmitMutable
    /**
     * The title starts as submit_assignment and keeps that value until a successful load sets it.
     */
    val titleState = MutableStateFlow(application.getString(R.string.submit_assignment))
    val title = titleState.asLiveData()
    val flagMutable = MutableLiveData(false)
    val flag: LiveData<Boolean> = flagMutable
    /**
     * This starts as Pending and is typed as LiveData, so callers only get read access.
     */
    val statusLive: LiveData<AssignmentStatus> = MutableLiveData(AssignmentStatus.Pending)
    val submitTypeMutable = MutableLiveData<SubmitAssignmentType>()
    val submitType: LiveData<SubmitAssignmentType> = submitTypeMutable
    val textMutable = MutableLiveData<String>()
    val commentMutable = MutableLiveData<String>()
    val attachmentsState: MutableStateFlow<List<Attachment2>> =
        MutableStateFlow(emptyList())
    val attachments = attachmentsState.asLiveData()
    var submissionState = SubmissionState()
    val submissionStatusMutable = MutableLiveData<SubmissionStatus?>()
    val dismissEventMutable = MutableLiveData<Event<Boolean>>()
    val dismissEvent: LiveData<Event<Boolean>> = dismissEventMutable
    val dismissStateMutable = MutableLiveData(false)
    val dismissState: LiveData<Boolean> = dismissStateMutable
    val messageEventMutable = MutableLiveData<Event<String>>()
    val messageEvent: LiveData<Event<String>> = messageEventMutable
    val gradeStatus = authRepository.userState.asLiveData()
    val selectedIndexMutable:MutableLiveData<Int> =MutableLiveData(-1)
    val selectedIndex: LiveData<Int> = selectedIndexMutable
    /**
     * onCleared closes a thread only when this is non-empty.
     */
    val threadIdState = MutableStateFlow("")
    override fun onCleared() {
        val threadId = threadIdState.value
        if (threadId.isNotEmpty()) {
            messageThreadRepository.closeThread(threadId)
        }
    }

    fun addAttachment(attachment: Attachment2) {
        // The list is copied rather than mutated in place, so the StateFlow gets a new, unequal
        // value and emits it.
        attachmentsState.value = attachmentsState.value.toMutableList().apply {
            add(attachment)
        }
    }

    /**
     * The result is true if the text differs from the baseline (null counts as ""), if any comment
     * is typed, or if the attachments differ. A null attachments LiveData counts as an empty list.
     * Example: baseline text "draft", text "draft", no comment and equal attachments gives false;
     * typing the comment "hi" makes it true.
     */
    fun updateHasChanges() {
        hasChangesMutable.value =
            submissionState.text != (textMutable.value ?: "") || (commentMutable.value
                ?: "") != "" || submissionState.attachments != (attachments.value
                ?: emptyList<Attachment2>())
    }


    fun toggleFlag() {
        // If the flag is null it stays null, because ?.not() skips null.
        flagMutable.value = flagMutable.value?.not()
    }

    /**
     * postValue lets this run off the main thread. The Event wrapper makes the dismiss a one-time
     * signal.
     */
    fun dismissLoading() {
        dismissStateMutable.postValue(false)
        dismissEventMutable.postValue(Event(true))
    }

    val submissionUIMutable = MutableLiveData<SubmissionUI>()
    val submissionUI: LiveData<SubmissionUI> = submissionUIMutable

    // The names the screen's binding, fragment and observer read.
    @JvmField
    val responseText = textMutable
    @JvmField
    val commentText = commentMutable
    @JvmField
    val editState = gradeStatus
    @JvmField
    val toolbarTitle = title
    @JvmField
    val loadingVisible = isLoading
    @JvmField
    val loading = isLoadingMutable
    /**
     * This negates canSubmit, and it has no value until canSubmit gets one.
     */
    @JvmField
    val inputsDisabled: LiveData<Boolean> = canSubmit.map { !it }
    @JvmField
    val selectedFiles = attachmentsState
    @JvmField
    val uploadedFiles = attachments
    @JvmField
    val selectedSubmission = submissionUIMutable
    val submission: LiveData<SubmissionUI> = submissionUIMutable
    val openHistoryEvent = MutableLiveData<Event<Any>>()
    /**
     * This is the same object as openHistoryEvent, so posting to either name reaches observers of
     * both.
     */
    @JvmField
    val openSubmissionEvent = openHistoryEvent
    @JvmField
    val submissionStatus: LiveData<SubmissionStatus?> = submissionStatusMutable
    /** Comments to the teacher are off until the submission is turned in (and for those who only view it). */
    @JvmField
    val commentsVisible: LiveData<Boolean> = canSubmit
    @JvmField
    val sendingComment = MutableLiveData(false)
    @JvmField
    val messageRes = MutableLiveData<Int>()
    val openAttachmentPickerEvent = MutableLiveData<Event<Any>>()
    @JvmField
    val selectedAttachmentPosition = selectedIndexMutable
    val selectedAttachmentIndex = selectedIndexMutable
    val showMessage = MutableLiveData<Boolean>()
    val successMessage = successMutable
    /**
     * This keeps the last loaded id for reload. It is "" before any load.
     */
    private var assignmentId = ""

    /** Opens the attachment picker, as the screen's attach button does. */
    fun openAttachmentPicker() {
        openAttachmentPickerEvent.value = Event(Unit)
    }

    /** Leaves the screen, asking first when there are changes. */
    fun navigateBack() = updateHasChanges()

    fun removeAttachment(attachment: Attachment2) {
        // The minus operator drops the first equal element. If there is no match, the new list
        // equals the old one and the StateFlow does not emit.
        attachmentsState.value = attachmentsState.value - attachment
    }

    /** Reads the assignment (a parent: the ward's submission); on the main thread, as its collector sets LiveData. */
    suspend fun loadAssignment(assignmentId: String) {
        this.assignmentId = assignmentId
        isLoadingMutable.value = true
        // collect suspends until the flow completes, so the lines below see the state the
        // collector wrote.
        submitAssignmentRepository.assignment(assignmentId, roomsInfo.id).collect(SetAssignmentCollector(this))
        val submission = assignmentState.value.submission
        // Text the user already typed is kept. Only a null field is filled from the loaded
        // submission, so a reload after submitting keeps the current text.
        if (textMutable.value == null) textMutable.value = submissionState.text
        submissionStatusMutable.value = submission.status
        submissionUIMutable.value = submission
        sendingComment.value = false
        isLoadingMutable.value = false
    }

    fun reload() {
        // This launches in viewModelScope, so the load is cancelled when the view model is
        // cleared.
        viewModelScope.launch { loadAssignment(assignmentId) }
    }

    fun hideLoading() {
        isLoadingMutable.value = false
        sendingComment.value = false
        dismissLoading()
    }

    /** Puts the comment in the message store; its id goes to the screen, whose worker sends it. */
    fun sendComment(comment: String) {
        // The lambda captures this submission id now, so the later send goes to this submission
        // even if another one is loaded afterwards.
        val submissionId = assignmentState.value.submission.id
        val messageId = messageThreadRepository.add(
            MessageThreadRepository.PendingMessage(submissionId, comment) { text -> submitAssignmentRepository.postComment(submissionId, text) }
        )
        // Clearing the comment drops its part of the hasChanges check.
        commentMutable.value = ""
        messageEventMutable.value = Event(messageId)
    }
}
