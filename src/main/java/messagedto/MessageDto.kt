package messagedto

import chat.ChatParticipant
import com.branelor.rooms.message_thread.provider.domain.models.MessageAttachment
import com.branelor.rooms.message_thread.provider.domain.models.ParticipantType

/** A thread's message as the server gives it. */
class MessageDto(
    @JvmField val id: String,
    @JvmField val body: String,
    @JvmField val createdAt: String,
    @JvmField val threadId: String,
    @JvmField val kind: Int,
    @JvmField val participant: ChatParticipant,
    @JvmField val assignment: AssignmentDto?,
    @JvmField val attachments: List<MessageAttachment>,
)

/** The assignment a message links to; [type] is who set it. */
class AssignmentDto(@JvmField val id: String, @JvmField val name: String, @JvmField val type: ParticipantType)
