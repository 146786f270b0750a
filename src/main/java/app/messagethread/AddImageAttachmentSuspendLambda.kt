package app.messagethread

import app.binding.util.Event
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel as MessagesThreadViewModel
import com.branelor.springdale.R

/**
 * Coroutine body of addImageAttachment: emits the image attachment limit error.
 */
suspend fun addImageAttachment(viewModel: MessagesThreadViewModel) {
    // Suspends until the image-limit event has been emitted to the events flow.
    viewModel.events.emit(Event(R.string.chat_max_images))
}
