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

/**
 * A message thread: its messages (the server's, then those sent from here that the server has not
 * given back yet), the attachments chosen for the next message, and the sending of it.
 */
class MessageThreadViewModel(
    @JvmField val threadsRepository: MessagesRepository,
    @JvmField val attachmentsRepository: AttachmentsRepository,
) : AssignmentDetailsViewModel() {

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
        viewModelScope.launch(Dispatchers.IO) {
            try {
                currentUser = threadsRepository.currentUser()
                val (read, kept) = threadsRepository.thread(threadUI.id)
                thread.postValue(read)
                serverMessages.value = kept
            } catch (e: Exception) {
                isNewThread.value = true
                events.emit(Event(R.string.error_message))
            }
        }
    }

    /** Keeps the message, with the chosen attachments, as being sent and queues its sending. */
    fun sendMessage(message: String) {
        val item = AssignmentItem(
            0L, UUID.randomUUID().toString(), message, threadId.value.orEmpty(), 0,
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date()), currentUser, null,
            imageAttachments.value.orEmpty() + documentAttachments.value.orEmpty(), true, 1
        )
        MessageStore.put(item)
        imageAttachments.value = emptyList()
        documentAttachments.value = emptyList()
        queuedMessage.value = item.messageId
    }

    suspend fun notifyImageLimitReached() = addImageAttachment(this)

    suspend fun notifyAttachmentLimitReached() = addDocumentAttachment(this)

    fun showMessageFailedToSendErrorBanner() {
        viewModelScope.launch { events.emit(Event(R.string.message_failed_banner)) }
    }

    /** A failed message's status was tapped: it offers to send it again or delete it. */
    fun retryMessage(message: AssignmentItem?) {
        if (message != null && message.status == 2) failedMessageEvent.value = Event(message)
    }

    fun resendMessage(message: AssignmentItem) {
        MessageStore.update(message.messageId) { it.copy(status = 1) }
        queuedMessage.value = message.messageId
    }

    fun deleteMessage(message: AssignmentItem) = MessageStore.remove(message.messageId)

    /** The picker's attachments are the thread's own: they are kept as they are. */
    object AttachmentMapper {
        fun fromDomain(attachment: Attachment2) = attachment

        fun toDomain(attachment: Attachment2) = attachment
    }
}

/** An uploaded attachment's path in its folder, as the server names it. */
val Attachment2.path: String get() = URL(url).path
