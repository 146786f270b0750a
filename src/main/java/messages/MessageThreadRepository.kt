package messages

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The messages waiting for their send worker, by id, one store for the whole app: a screen puts a
 * message with the call that sends it, and the worker given its id sends it. Closing a thread drops
 * its messages not yet sent.
 */
class MessageThreadRepository {

    /** A message of thread [threadId] and the call that sends it (giving the server's id). */
    class PendingMessage(val threadId: String, val text: String, val send: (String) -> String)

    /** Keeps [message] until its worker takes it; its id. */
    fun add(message: PendingMessage): String = UUID.randomUUID().toString().also { pending[it] = message }

    /**
     * Removing as it returns means a message goes to one worker at most; null once taken or
     * dropped by closeThread.
     */
    fun take(messageId: String): PendingMessage? = pending.remove(messageId)

    fun closeThread(threadId: String) {
        pending.values.removeIf { it.threadId == threadId }
    }

    companion object {
        /**
         * Held in the companion, so every instance shares this one store.
         */
        private val pending = ConcurrentHashMap<String, PendingMessage>()
    }
}
