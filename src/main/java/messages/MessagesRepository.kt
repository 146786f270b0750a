package messages

import app.auth.AuthRepository
import items.StaffItem
import remote.ApiClient

/** A class's message threads (rooms mode), as the signed-in user sees them. */
class MessagesRepository(private val api: ApiClient, private val authRepository: AuthRepository) {

    /** A page of the user's threads in the class, the newest message first. */
    fun threads(classId: Long, page: Int, size: Int): List<StaffItem> {
        val array = api.getArray("classes/$classId/threads?page=$page&size=$size", authRepository.token)
        return (0 until array.length()).map { index ->
            val thread = array.getJSONObject(index)
            val participants = thread.getJSONArray("participants")
            val last = thread.getJSONObject("lastMessage")
            val body = last.optString("body")
            StaffItem(
                thread.getString("id"), thread.getString("name"), listOf(body),
                participants.getJSONObject(0).optString("imageUrl").ifEmpty { null }?.let { api.resolve(it) },
                thread.optBoolean("unread"), last.optString("createdAt"), body, 0, participants.length()
            )
        }
    }
}
