/*
 * Turns each Resource from a chat-thread lookup into view-model updates. A success with data is
 * mapped through the view model's mapper and passed to updateThread. A success with a null
 * payload, or any error except code 5, emits the create-thread error event. Any other Resource
 * subtype is ignored.
 */
package app.messagethread

import app.binding.util.Event
import chat.ChatThread as ChatThreadResponse
import app.common.Resource
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel as MessagesThreadViewModel
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.springdale.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the result of looking up a chat thread; on error code 5 an empty thread is
 * set instead of showing the error banner.
 */
class FindChatThreadCollector(
    private val scope: CoroutineScope,
    private val viewModel: MessagesThreadViewModel
) : FlowCollector<Resource<ChatThreadResponse>> {

    override suspend fun emit(value: Resource<ChatThreadResponse>) {
        if (value is Resource.ResourceSuccess) {
            val data = value.data
            if (data == null) {
                viewModel.events.emit(Event(R.string.error_create_thread_banner_content))
            } else {
                viewModel.updateThread(viewModel.mapper.toThreadUI(data))
            }
        } else if (value is Resource.ResourceError) {
            // Code 5 is the only error that skips the banner: it sets loading to true and installs
            // an empty ThreadUI with no messages.
            if (value.code == 5) {
                viewModel.loading.emit(true)
                viewModel.updateThread(ThreadUI("", emptyList()))
            } else {
                viewModel.events.emit(Event(R.string.error_create_thread_banner_content))
            }
        }
    }
}
