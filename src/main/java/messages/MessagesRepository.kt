package messages

import app.attachments.model.Attachment2
import app.auth.AuthRepository
import app.messagethread.MessageThreadMapper
import app.recipients.AssignmentItem
import app.recipients.RecipientUi
import app.rooms.mapping.RoomsFunction
import chat.ChatParticipant
import chat.ChatThread
import com.branelor.rooms.message_thread.provider.domain.models.MessageAttachment
import com.branelor.rooms.message_thread.provider.domain.models.ParticipantType
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import items.StaffItem
import messagedto.AssignmentDto
import messagedto.MessageDto
import org.json.JSONArray
import org.json.JSONObject
import remote.ApiClient
import app.common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import participantdto.ParticipantResponse
import remote.ApiException
import java.io.IOException
import java.net.URLEncoder

/** A class's message threads (rooms mode), as the signed-in user sees them. */
class MessagesRepository(private val api: ApiClient, private val authRepository: AuthRepository) {

    @JvmField
    val mapper = MessageThreadMapper()

    /** A page of the user's threads in the class, the newest message first. */
    fun threads(classId: Long, page: Int, size: Int): List<StaffItem> {
        val array = api.getArray("classes/$classId/threads?page=$page&size=$size", authRepository.token)
        return (0 until array.length()).map { index ->
            val thread = array.getJSONObject(index)
            // The row shows the first participant's image, so a thread with no participants throws
            // JSONException.
            val participants = thread.getJSONArray("participants")
            val last = thread.getJSONObject("lastMessage")
            val body = last.optString("body")
            // The last message's body is both the only group line and the content; its createdAt
            // goes in role; status is always 0.
            StaffItem(
                thread.getString("id"), thread.getString("name"), listOf(body),
                participants.getJSONObject(0).optString("imageUrl").ifEmpty { null }?.let { api.resolve(it) },
                thread.optBoolean("unread"), last.optString("createdAt"), body, 0, participants.length()
            )
        }
    }

    /** A thread's members, each with the label of their type (staff, student or guardian). */
    fun threadMembers(threadId: String): List<RecipientUi> =
        participants(api.getArray("thread/members?id=$threadId", authRepository.token)).map(mapper::toParticipantItem)

    /** A page of the files sent in a thread, the newest message's first. */
    fun threadAttachments(threadId: String, page: Int, size: Int): List<Attachment2> {
        val array = api.getArray("thread/attachments?id=$threadId&page=$page&size=$size", authRepository.token)
        return (0 until array.length()).map { index ->
            array.getJSONObject(index).run { Attachment2(getString("id"), api.resolve(getString("url")), getString("fileName"), optString("mimeType")) }
        }
    }

    /** The signed-in user, as a message's sender. */
    fun currentUser(): RecipientUi = api.getObject("me", authRepository.token).let { participant(it).let(mapper::toParticipantItem) }

    /** A thread with its messages, the oldest first. */
    fun thread(threadId: String): Pair<ThreadUI, List<AssignmentItem>> {
        val json = api.getObject("thread?id=$threadId", authRepository.token)
        // An empty or absent name becomes null, so the mapper's name is kept.
        val thread = ChatThread(json.getString("id"), json.optString("name").ifEmpty { null }, participants(json.getJSONArray("participants")))
        val messages = json.getJSONArray("messages")
        val threadUI = mapper.toThreadUI(thread).let { if (thread.name == null) it else it.copy(name = thread.name) }
        // Messages keep the server's order.
        return threadUI to messages(threadId, (0 until messages.length()).map { messages.getJSONObject(it) })
    }

    /** Sends a message with its attachments; the server keeps it and gives it back as kept. */
    fun postMessage(threadId: String, body: String, attachments: List<Attachment2>): AssignmentItem {
        val files = JSONArray(attachments.map {
            JSONObject().put("id", it.id).put("fileName", it.fileName).put("mimeType", it.mimeType).put("url", it.url)
        })
        val sent = api.send("POST", "thread/messages?id=$threadId", JSONObject().put("body", body).put("attachments", files), authRepository.token)
        // The reply is the kept message; single() throws unless it maps to exactly one row.
        return messages(threadId, listOf(JSONObject(sent))).single()
    }

    /** Leaving a thread marks what it holds as read. */
    fun closeThread(threadId: String) {
        // An empty id, as the args give when none was passed, sends nothing.
        if (threadId.isEmpty()) return
        // Runs on its own thread so leaving never waits on the network; any failure is silently
        // dropped.
        Thread { runCatching { api.send("POST", "thread/read?id=$threadId", JSONObject(), authRepository.token) } }.start()
    }

    /** The server's messages as the thread's rows (RoomsFunction kind 6). */
    @Suppress("UNCHECKED_CAST")
    private fun messages(threadId: String, messages: List<JSONObject>): List<AssignmentItem> =
        RoomsFunction(this).apply(messages.map { message ->
            val files = message.optJSONArray("attachments") ?: JSONArray()
            // The assignment's type is always STAFF, whatever the server sends.
            MessageDto(
                message.getString("id"), message.optString("body"), message.optString("createdAt"), threadId, message.optInt("kind"),
                participant(message.getJSONObject("sender")),
                message.optJSONObject("assignment")?.let { AssignmentDto(it.getString("id"), it.getString("name"), ParticipantType.STAFF) },
                (0 until files.length()).map { files.getJSONObject(it) }.map {
                    // The file name fills both the second and the third fields.
                    MessageAttachment(it.getString("id"), it.getString("fileName"), it.getString("fileName"), it.optString("mimeType"), api.resolve(it.getString("url")))
                }
            )
        }) as List<AssignmentItem>

    private fun participants(array: JSONArray) = (0 until array.length()).map { participant(array.getJSONObject(it)) }

    private fun participant(json: JSONObject): ChatParticipant {
        // The name splits at its first space: "Ann Lee Smith" gives "Ann" and "Lee Smith"; a
        // one-word name leaves the last part "".
        val name = json.optString("name")
        return ChatParticipant(
            json.getString("id"), name.substringBefore(' '), name.substringAfter(' ', ""), json.optString("email"),
            json.optString("imageUrl").ifEmpty { null }?.let { api.resolve(it) }.orEmpty(),
            when (json.optString("type")) {
                "staff" -> ParticipantType.STAFF
                "parent" -> ParticipantType.GUARDIAN
                else -> ParticipantType.STUDENT
            }
        )
    }

    /** A page of the class's people (the user left out) whose name or email holds [query]. */
    fun people(classId: Long, query: String, page: Int, size: Int): List<ParticipantResponse> {
        val array = api.getArray(
            "classes/$classId/people?query=${URLEncoder.encode(query, "UTF-8")}&page=$page&size=$size", authRepository.token
        )
        return (0 until array.length()).map { index ->
            val person = array.getJSONObject(index)
            // A person with no groups gets an empty list.
            val groups = person.optJSONArray("groups") ?: JSONArray()
            ParticipantResponse(
                person.getString("id"), person.optString("firstName"), person.optString("lastName"),
                person.optString("avatarUrl").ifEmpty { null }?.let { api.resolve(it) }, person.optString("email"),
                person.optString("fullName"), (0 until groups.length()).map { groups.getString(it) },
                person.optString("participantType")
            )
        }
    }

    /** The class's thread of exactly the user and these people; none: an error of code 5. */
    fun findThread(classId: Long, participantIds: List<String>) = chatThread {
        // The ids are joined unencoded, so ["1", "2"] goes as "1,2".
        api.getObject("classes/$classId/threads/find?participants=${participantIds.joinToString(",")}", authRepository.token)
    }

    /** A new thread in the class of the user and these people. */
    fun createThread(classId: Long, participantIds: List<String>) = chatThread {
        JSONObject(api.send(
            "POST", "classes/$classId/threads", JSONObject().put("participantIds", JSONArray(participantIds)),
            authRepository.token
        ))
    }

    private fun chatThread(read: () -> JSONObject) = flow {
        // Emits exactly one item: the thread, or the error.
        emit(try {
            val json = read()
            Resource.ResourceSuccess(
                ChatThread(json.getString("id"), json.optString("name").ifEmpty { null }, participants(json.getJSONArray("participants")))
            )
        } catch (e: IOException) {
            // the server's 404 (no such thread) is code 5, as the new chat reads it
            Resource.ResourceError<ChatThread>(e.message.orEmpty(), if ((e as? ApiException)?.code == 404) 5 else 0)
        })
    }.flowOn(Dispatchers.IO)
}
