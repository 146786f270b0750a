package messagethread

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.attachments.model.Attachment2
import app.binding.util.AssignmentDetailsViewModel
import filters.EventsFilterState
import messages.MessagesRepository

/** A thread's files, a page at a time, the newest message's first. */
class MessageThreadViewModel(private val messagesRepository: MessagesRepository) : AssignmentDetailsViewModel() {

    private var threadId: String? = null

    /**
     * With no thread id, whether before load or after stopProcess, every page is empty.
     */
    private val attachments = EventsFilterState { page, size, _ ->
        threadId?.let { messagesRepository.threadAttachments(it, page, size) }.orEmpty()
    }

    val attachment: LiveData<PagedList<Attachment2>> = attachments.pagedList()

    fun load(threadId: String) {
        // The id is set before refresh, so the first page reads this thread.
        this.threadId = threadId
        attachments.refresh()
    }

    /** Stops reading the thread's files: later pages come back empty. */
    fun stopProcess() {
        threadId = null
    }
}
