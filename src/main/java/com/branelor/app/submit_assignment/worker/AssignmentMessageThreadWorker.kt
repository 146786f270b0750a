package com.branelor.app.submit_assignment.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messages.MessageThreadRepository

/**
 * Sends the assignment comment whose id it is given ("message_id") from the app's message store;
 * it fails when the message is gone or the server refuses it.
 */
class AssignmentMessageThreadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // A missing "message_id" becomes "".
        val message = MessageThreadRepository().take(inputData.getString("message_id").orEmpty())
        try {
            // No message, or no send, gives failure; every failure here is final, never retried.
            message?.send?.invoke(message.text) ?: return@withContext Result.failure()
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
