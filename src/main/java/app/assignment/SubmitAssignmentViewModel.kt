package app.assignment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.binding.util.BaseViewModel
import app.binding.util.Event
import assignments.AssignmentsRepository
import attachment.Attachment2
import attachments.AttachmentsRepository
import app.auth.AuthRepository
import classes.ClassesRepository
import com.branelor.app.submit_assignment.AssignmentStatus
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.app.submit_assignment.SubmitAssignmentType
import com.branelor.springdale.R
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import messages.MessageThreadRepository
import app.rooms.RoomsInfoRepository
import submission.SubmissionState
import submission.SubmissionStatus
import submit.SubmitAssignmentRepository
import javax.inject.Inject

@HiltViewModel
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
     * Read once at construction; later changes to roomsInfo are not seen by this view model.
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

    val assignmentState =
        MutableStateFlow(AssignmentUI())
    val assignment = assignmentState.asLiveData()
    val canSubmitMutable = MutableLiveData<Boolean>()
    val canSubmit: LiveData<Boolean> = canSubmitMutable
    /**
     * Starts as submit until SetAssignmentCollector picks the title from the loaded assignment.
     */
    val titleState = MutableStateFlow(application.getString(R.string.submit_assignment))
    val title = titleState.asLiveData()
    val flagMutable = MutableLiveData(false)
    val flag: LiveData<Boolean> = flagMutable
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
    /**
     * -1 means nothing selected.
     */
    val selectedIndexMutable:MutableLiveData<Int> =MutableLiveData(-1)
    val selectedIndex: LiveData<Int> = selectedIndexMutable
    val threadIdState = MutableStateFlow("")
    val navigationEventMutable = MutableLiveData<Event<Any>>()
    /**
     * A non-empty threadId means a thread was opened and must be closed when the view model goes
     * away.
     */
    override fun onCleared() {
        val threadId = threadIdState.value
        if (threadId.isNotEmpty()) {
            messageThreadRepository.closeThread(threadId)
        }
    }

    /**
     * Builds a new list instead of mutating, so the StateFlow sees a different value and emits it.
     */
    fun addAttachment(attachment: Attachment2) {
        attachmentsState.value = attachmentsState.value.toMutableList().apply {
            add(attachment)
        }
    }

    /**
     * True when text differs from the last saved text, any comment is typed, or attachments differ
     * from the saved list; null inputs count as empty.
     */
    fun updateHasChanges() {
        hasChangesMutable.value =
            submissionState.text != (textMutable.value ?: "") || (commentMutable.value
                ?: "") != "" || submissionState.attachments != (attachments.value
                ?: emptyList())
    }


    fun toggleFlag() {
        // Stays null if the flag was ever set to null, since null.not() is skipped.
        flagMutable.value = flagMutable.value?.not()
    }

    /**
     * postValue makes this safe to call from background threads; the event is delivered later on
     * the main thread.
     */
    fun dismissLoading() {
        dismissStateMutable.postValue(false)
        dismissEventMutable.postValue(Event(true))
    }

    var navigationEvent: LiveData<Event<Any>> = navigationEventMutable
    val submissionUIMutable = MutableLiveData<SubmissionUI>()
    val submissionUI: LiveData<SubmissionUI> = submissionUIMutable
}
