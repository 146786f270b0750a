package viewmodel

import app.assignment.SubmitAssignmentViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The send button's job, launched in the view model's scope: the comment goes to the message store
 * and its id to the screen, which has the worker send it.
 */
class SubmitCommentCoroutine(
    private val viewModel: SubmitAssignmentViewModel,
    private val comment: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /**
     * Starts sendComment on the calling thread with no dispatcher. It returns COROUTINE_SUSPENDED
     * if sendComment suspends, and its result otherwise; the continuation is resumed once it
     * finishes.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { viewModel.sendComment(comment) }.startCoroutineUninterceptedOrReturn(continuation)
}
