package chat

import com.branelor.rooms.message_thread.provider.domain.models.MessageAttachment
import com.branelor.rooms.message_thread.provider.domain.models.ParticipantType

/** A thread as the server gives it: its id, name, participants and messages. */
data class ChatThread(
    val id: String,
    val name: String?,
    val participants: List<ChatParticipant>,
)

/** A thread's participant; [role] tells staff, students and guardians apart. */
data class ChatParticipant(
    val id: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val avatarUrl: String,
    val role: ParticipantType,
) {
    /**
     * Empty parts are dropped, so "Ann" plus "" gives "Ann" with no trailing space.
     */
    val fullName: String get() = listOf(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")
}

/** A message as it is sent to the server. */
data class ChatMessage(
    val messageId: String,
    val threadId: String,
    val content: String,
    val createdAt: String,
    val messageType: Int,
    val attachments: List<MessageAttachment>,
    val sender: ChatParticipant,
)
