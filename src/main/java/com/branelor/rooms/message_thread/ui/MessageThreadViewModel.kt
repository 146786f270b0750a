package com.branelor.rooms.message_thread.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.attachments.model.Attachment2
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.Event
import app.messagethread.addDocumentAttachment
import app.messagethread.addImageAttachment
import app.recipients.AssignmentItem
import app.recipients.RecipientUi
import attachments.AttachmentsRepository
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.rooms.message_thread.ui.worker.MessageStore
import com.branelor.springdale.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import messages.MessagesRepository
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import app.classes.ClassesRepository
import app.messagethread.CreateChatThreadCollector
import app.rooms.mapping.RoomsFunction
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.withContext
import messagethread.SelectedRecipientsUpdate
import participants.ParticipantPageMapper

/**
 * A message thread: its messages (the server's, then those sent from here that the server has not
 * given back yet), the attachments chosen for the next message, and the sending of it.
 */
class MessageThreadViewModel(
    @JvmField val threadsRepository: MessagesRepository,
    @JvmField val attachmentsRepository: AttachmentsRepository,
    private val classesRepository: ClassesRepository,
) : AssignmentDetailsViewModel() {

    /**
     * NewThread has no one picked yet. SearchingRecipients shows suggestions in place of the
     * thread. CreatingThread has people picked but the thread can't be read. ExistingThread has an
     * id.
     */
    enum class ThreadMode {
        NewThread,
        SearchingRecipients,
        CreatingThread,
        ExistingThread;

        companion object {
            /** An existing thread's screen, the one with the attachments menu. */
            @JvmField
            val DETAIL = ExistingThread
        }
    }

    @JvmField
    val threadMode = MutableLiveData<ThreadMode>()
    val threadState: LiveData<ThreadMode> get() = threadMode

    @JvmField
    val threadId = MutableLiveData<String>()

    @JvmField
    val thread = MutableLiveData<ThreadUI>()

    @JvmField
    val threadTitle: LiveData<String> = thread.map { it.threadName() }

    /** True while the screen makes a new thread (its recipients are chosen first). */
    @JvmField
    val newMessage: LiveData<Boolean> = threadMode.map { it != ThreadMode.ExistingThread }

    @JvmField
    val searchText = MutableLiveData("")

    /** The toolbar's navigation icon was tapped. */
    @JvmField
    val navigationClicked = MutableLiveData<Any>()
    val senderState: LiveData<Any> get() = navigationClicked

    /** Set when the thread can't be read (there is none yet), cleared once it is made. */
    val isNewThread = MutableStateFlow(false)

    /** The signed-in user, the sender of the messages sent from here. */
    var currentUser = RecipientUi()
        private set

    private val serverMessages = MutableStateFlow<List<AssignmentItem>>(emptyList())

    /**
     * The server's messages come first, then this thread's local ones whose id the server hasn't
     * returned, so none shows twice. For example, server [a, b] and store [b, c] give [a, b, c].
     * threadId is read only when either flow emits.
     */
    val messages: LiveData<List<AssignmentItem>> = combine(serverMessages, MessageStore.messages) { kept, local ->
        kept + local.filter { message -> message.threadId == threadId.value && kept.none { it.messageId == message.messageId } }
    }.asLiveData()

    @JvmField
    val imageAttachments = MutableLiveData<List<Attachment2>>(emptyList())
    val uiEvent: LiveData<List<Attachment2>> get() = imageAttachments

    @JvmField
    val documentAttachments = MutableLiveData<List<Attachment2>>(emptyList())
    val progressState: LiveData<List<Attachment2>> get() = documentAttachments

    /** The id of a message to send in the background, each time one is queued. */
    private val queuedMessage = MutableLiveData<String>()
    val headerState: LiveData<String> get() = queuedMessage

    val events = MutableSharedFlow<Event<Int>>()
    val errorEvent: LiveData<Event<Int>> = events.asLiveData()

    val failedMessageEvent = MutableLiveData<Event<AssignmentItem>>()

    val attachmentMapper = AttachmentMapper

    fun loadThread(threadUI: ThreadUI) {
        thread.value = threadUI
        // thread is set at once so the title shows before the read. The read runs on IO, hence
        // postValue for thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                currentUser = threadsRepository.currentUser()
                val (read, kept) = threadsRepository.thread(threadUI.id)
                thread.postValue(read)
                serverMessages.value = kept
            } catch (e: Exception) {
                // Any failure, a thread not made yet among them, marks the thread new and shows
                // the error.
                isNewThread.value = true
                events.emit(Event(R.string.error_message))
            }
        }
    }

    /** Keeps the message, with the chosen attachments, as being sent and queues its sending. */
    fun sendMessage(message: String) {
        // A random UUID is the id the store and the worker find it by. Status 1 is "being sent",
        // the only status the worker sends. The time is the device's local time, with no zone.
        val item = AssignmentItem(
            0L, UUID.randomUUID().toString(), message, threadId.value.orEmpty(), 0,
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date()), currentUser, null,
            imageAttachments.value.orEmpty() + documentAttachments.value.orEmpty(), true, 1
        )
        // Kept before queuing so the worker finds it when it runs.
        MessageStore.put(item)
        // The attachments now belong to the message, so the next one starts with none.
        imageAttachments.value = emptyList()
        documentAttachments.value = emptyList()
        // Each value set is one queued send of that id.
        queuedMessage.value = item.messageId
    }

    suspend fun notifyImageLimitReached() = addImageAttachment(this)

    suspend fun notifyAttachmentLimitReached() = addDocumentAttachment(this)

    fun showMessageFailedToSendErrorBanner() {
        viewModelScope.launch { events.emit(Event(R.string.message_failed_banner)) }
    }

    /** A failed message's status was tapped: it offers to send it again or delete it. */
    fun retryMessage(message: AssignmentItem?) {
        // Only a failed message (status 2) opens the sheet; null or any other status is ignored.
        if (message != null && message.status == 2) failedMessageEvent.value = Event(message)
    }

    fun resendMessage(message: AssignmentItem) {
        // Back to status 1 first, because the worker skips a message in any other status.
        MessageStore.update(message.messageId) { it.copy(status = 1) }
        queuedMessage.value = message.messageId
    }

    fun deleteMessage(message: AssignmentItem) = MessageStore.remove(message.messageId)

    // ---- a new chat: its recipients, the thread of exactly them ----

    init {
        // Every screen starts as a new chat until updateThread gives it a thread.
        threadMode.value = ThreadMode.NewThread
    }

    /** The people picked for a new chat, in the order picked. */
    @JvmField
    val selectedRecipients = MutableLiveData<List<RecipientUi>>(emptyList())

    /** The picked people as they change (kind 4 adds their chips). */
    val threadUpdates = selectedRecipients.asFlow().drop(1)

    val loading get() = isNewThread
    val mapper get() = threadsRepository.mapper

    private var recipientSearch: Job? = null
    private var modeBeforeSearch: ThreadMode? = null

    /** The class's people matching the search text (those picked shown selected). */
    @JvmField
    val recipientResults = MediatorLiveData<List<RecipientUi>>().apply { addSource(searchText) { searchRecipients(it) } }

    private fun searchRecipients(text: String?) {
        // A newer text cancels the running search so an older result can't overwrite the newer
        // one.
        recipientSearch?.cancel()
        val classId = classesRepository.currentCourse.value?.id
        // Blank text or no current class gives no suggestions and makes no request.
        if (text.isNullOrBlank() || classId == null) {
            recipientResults.value = emptyList()
            return
        }
        recipientSearch = viewModelScope.launch {
            val page = withContext(Dispatchers.IO) {
                // Only the first page of 20 is read; a failed request shows no suggestions rather
                // than an error.
                runCatching { threadsRepository.people(classId, text, 0, 20) }.getOrDefault(emptyList())
            }
            @Suppress("UNCHECKED_CAST")
            val people = RoomsFunction(this@MessageThreadViewModel).apply(ParticipantPageMapper().map(page)) as List<RecipientUi>
            // People are marked selected by equality with those already picked.
            people.forEach { it.isSelected.set(selectedRecipients.value.orEmpty().contains(it)) }
            recipientResults.value = people
        }
    }

    /** Ends the search: no text, no suggestions. */
    fun clearRecipientResults() {
        searchText.value = ""
        recipientResults.value = emptyList()
    }

    fun onRecipientAdded() {
        recipientSearch?.cancel()
        recipientResults.value = emptyList()
    }

    /** The search field's focus: searching shows the suggestions in place of the thread. */
    fun onRecipientSearchFocus(hasFocus: Boolean) {
        val mode = threadMode.value
        // Remembers the mode to return to when focus leaves; a new chat with no one picked stays
        // as it is.
        if (hasFocus && mode != ThreadMode.NewThread && mode != ThreadMode.SearchingRecipients) {
            modeBeforeSearch = mode
            threadMode.value = ThreadMode.SearchingRecipients
        } else if (!hasFocus && mode == ThreadMode.SearchingRecipients) {
            threadMode.value = modeBeforeSearch
        }
    }

    /** A chip's close: the person leaves the new chat, whose thread is looked up again. */
    fun removeRecipient(recipient: RecipientUi) {
        recipient.isSelected.set(false)
        // The picked list is updated first; the lookup uses the ids that remain.
        val ids = (selectedRecipients.value.orEmpty() - recipient).also { selectedRecipients.value = it }.map { it.id }
        // With no one left the screen is an empty new chat again; otherwise the thread of those
        // left is looked up.
        if (ids.isEmpty()) threadMode.value = ThreadMode.NewThread
        else viewModelScope.launch { SelectedRecipientsUpdate(this@MessageThreadViewModel, ids, null).invoke(this) }
    }

    /** The thread of exactly the user and these people (none: error code 5). */
    fun findThread(recipientIds: List<String>) =
        threadsRepository.findThread(classesRepository.currentCourse.value?.id ?: 0L, recipientIds)

    /** The thread found or made for the picked people; one without an id is still to be created. */
    fun updateThread(threadUI: ThreadUI) {
        // An id means the thread exists, so it is no longer new.
        if (threadUI.id.isNotEmpty()) isNewThread.value = false
        threadMode.value = if (isNewThread.value) ThreadMode.CreatingThread else ThreadMode.ExistingThread
        threadId.value = threadUI.id
        // Without an id there is nothing to read: the title shows and there are no server
        // messages.
        if (threadUI.id.isEmpty()) {
            thread.value = threadUI
            serverMessages.value = emptyList()
        } else {
            loadThread(threadUI)
        }
    }

    /** Creates the new chat's thread with its first [message], which is sent once it is shown. */
    suspend fun createThread(message: String) {
        // With no current class, 0 is sent as the class id.
        threadsRepository.createThread(
            classesRepository.currentCourse.value?.id ?: 0L, selectedRecipients.value.orEmpty().map { it.id }
        ).collect(CreateChatThreadCollector(this, message))
    }

    /** The picker's attachments are the thread's own: they are kept as they are. */
    object AttachmentMapper {
        fun fromDomain(attachment: Attachment2) = attachment

        fun toDomain(attachment: Attachment2) = attachment
    }
}

/** An uploaded attachment's path in its folder, as the server names it. */
val Attachment2.path: String get() = URL(url).path
