package app.messagethread

import app.binding.util.Event
import chat.ChatThread as ChatThreadResponse
import app.common.Resource
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel as MessagesThreadViewModel
import com.branelor.springdale.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the result of creating a chat thread: on success shows the thread and sends
 * the first message after 500ms, on error shows the error banner.
 */
class CreateChatThreadCollector(
    private val viewModel: MessagesThreadViewModel,
    private val threadName: String
) : FlowCollector<Resource<ChatThreadResponse>> {

    override suspend fun emit(value: Resource<ChatThreadResponse>) {
        if (value is Resource.ResourceSuccess) {
            viewModel.loading.emit(false)
            viewModel.updateThread(viewModel.mapper.toThreadUI(value.data))
            // Waits 500ms after the thread is shown before sending the first message; updateThread
            // runs first.
            delay(500)
            viewModel.sendMessage(threadName)
        }
        if (value is Resource.ResourceError) {
            // Only an error shows the banner; other Resource states are ignored here.
            viewModel.events.emit(Event(R.string.error_create_thread_banner_content))
        }
    }
}
