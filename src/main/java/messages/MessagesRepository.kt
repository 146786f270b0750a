package messages

import app.attachments.model.Attachment2
import app.auth.AuthRepository
import app.recipients.RecipientUi
import com.branelor.springdale.R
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

    /** A thread's members, each with the label of their type (staff, student or guardian). */
    fun threadMembers(threadId: String): List<RecipientUi> {
        val array = api.getArray("threads/$threadId/members", authRepository.token)
        return (0 until array.length()).map { index ->
            array.getJSONObject(index).run {
                RecipientUi(
                    getString("id"), getString("firstName"), getString("lastName"),
                    optString("avatarUrl").ifEmpty { null }?.let { api.resolve(it) }.orEmpty(), optString("email"),
                    when (getString("type")) {
                        "staff" -> R.string.staff_type
                        "guardian" -> R.string.guardian_type
                        else -> R.string.student_type
                    }
                )
            }
        }
    }

    /** A page of the files sent in a thread, the newest message's first. */
    fun threadAttachments(threadId: String, page: Int, size: Int): List<Attachment2> {
        val array = api.getArray("threads/$threadId/attachments?page=$page&size=$size", authRepository.token)
        return (0 until array.length()).map { index ->
            array.getJSONObject(index).run { Attachment2(getString("id"), api.resolve(getString("url")), getString("fileName"), optString("mimeType")) }
        }
    }
}
