package app.messagethread

import app.binding.util.Event
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel as MessagesThreadViewModel
import com.branelor.springdale.R

/**
 * Coroutine body of addDocumentAttachment: emits the document attachment limit error.
 */
suspend fun addDocumentAttachment(viewModel: MessagesThreadViewModel) {
    // Emitting suspends, so this waits until the event reaches the events flow before returning.
    viewModel.events.emit(Event(R.string.chat_max_documents))
}
