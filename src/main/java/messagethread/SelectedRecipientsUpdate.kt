package messagethread

import app.messagethread.FindChatThreadCollector
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The new chat's recipients changed: looks up the thread of exactly these people, in the view
 * model's scope (FindChatThreadCollector shows it, or an empty thread to create).
 */
class SelectedRecipientsUpdate(
    private val viewModel: MessageThreadViewModel,
    private val recipientIds: List<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the lookup's flow completes; each result goes to FindChatThreadCollector
        // with this scope.
        viewModel.findThread(recipientIds).collect(FindChatThreadCollector(scope, viewModel))
    }
}
