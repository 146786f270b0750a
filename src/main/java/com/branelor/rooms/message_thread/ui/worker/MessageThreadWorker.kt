package com.branelor.rooms.message_thread.ui.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.auth.AuthRepository
import app.recipients.AssignmentItem
import com.branelor.springdale.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import messages.MessagesRepository
import remote.ApiClient
import storage.SharedPreferencesManager

/**
 * Sends a queued message ("message_id", kept in [MessageStore]) to its thread: once sent it is the
 * server's message, else it is marked failed and the work fails.
 */
class MessageThreadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * Runs on IO and builds its own client and repository, needing no screen.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val message = MessageStore.get(inputData.getString("message_id").orEmpty())
        // A message deleted or already sent meanwhile needs nothing more.
        if (message == null || message.status != 1) return@withContext Result.success()
        val api = ApiClient(applicationContext.getString(R.string.api_base_url))
        val repository = MessagesRepository(api, AuthRepository(api, SharedPreferencesManager(applicationContext)))
        try {
            val sent = repository.postMessage(message.threadId, message.message, message.attachments)
            // The server's message replaces the local one in place, keeping its position in the
            // store.
            MessageStore.update(message.messageId) { sent }
            Result.success()
        } catch (e: Exception) {
            // Status 2 lets the screen offer to resend or delete it.
            MessageStore.update(message.messageId) { it.copy(status = 2) }
            Result.failure()
        }
    }
}

/** The messages sent from the app (one store for the app's screens and its workers). */
object MessageStore {
    /**
     * Every change writes a new list, so collectors see each one.
     */
    val messages = MutableStateFlow<List<AssignmentItem>>(emptyList())

    fun get(messageId: String) = messages.value.firstOrNull { it.messageId == messageId }

    /**
     * Changes are synchronized so two of them can't lose each other's write; get reads without the
     * lock.
     */
    @Synchronized
    fun put(message: AssignmentItem) {
        messages.value = messages.value + message
    }

    @Synchronized
    fun update(messageId: String, change: (AssignmentItem) -> AssignmentItem) {
        messages.value = messages.value.map { if (it.messageId == messageId) change(it) else it }
    }

    @Synchronized
    fun remove(messageId: String) {
        messages.value = messages.value.filter { it.messageId != messageId }
    }
}
