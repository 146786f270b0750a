/*
 * Converts between the chat domain types and the UI and attachment models used by the message
 * thread screens. Each method is a stateless field-by-field copy, except for a participant's role.
 * toParticipantItem turns the role into a string resource id, and toThreadMessage turns that id
 * back into a ParticipantType. Attachment is an alias of Attachment2, so toAttachment and
 * toAttachmentModel both copy an Attachment2 into a new Attachment2.
 */
package app.messagethread

import app.recipients.AssignmentItem
import app.recipients.ParticipantItem
import app.recipients.RecipientUi
import app.attachments.model.Attachment2
import chat.ChatMessage
import chat.ChatParticipant
import chat.ChatThread
import app.attachments.model.Attachment2 as Attachment
import com.branelor.rooms.message_thread.provider.domain.models.MessageAttachment
import com.branelor.rooms.message_thread.provider.domain.models.ParticipantType
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.springdale.R

class MessageThreadMapper {

    /**
     * Each participant keeps only its id and fullName.
     */
    fun toThreadUI(thread: ChatThread) = ThreadUI(
        threadId = thread.id,
        participants = thread.participants.map {
            ParticipantItem(
                it.id,
                it.fullName
            )
        }
    )

    fun toAttachment(attachment: Attachment) = Attachment2(
        id = attachment.id,
        url = attachment.url,
        fileName = attachment.fileName,
        mimeType = attachment.mimeType
    )

    fun fromMessageAttachment(attachment: MessageAttachment) = Attachment2(
        id = attachment.id,
        url = attachment.url,
        fileName = attachment.fileName,
        mimeType = attachment.mimeType
    )

    fun toAttachmentModel(attachment: Attachment2) = Attachment(
        id = attachment.id,
        url = attachment.url,
        fileName = attachment.fileName,
        mimeType = attachment.mimeType
    )

    /**
     * The MessageAttachment is built by position. fileName fills both the second and third
     * arguments, and url goes last.
     */
    fun toMessageAttachment(attachment: Attachment2) = MessageAttachment(
        attachment.id,
        attachment.fileName,
        attachment.fileName,
        attachment.mimeType,
        attachment.url
    )

    /**
     * The role becomes a label resource. STAFF maps to staff_type and GUARDIAN to guardian_type.
     * Every other role, STUDENT included, maps to student_type.
     */
    fun toParticipantItem(participant: ChatParticipant) = RecipientUi(
        participant.id,
        participant.firstName,
        participant.lastName,
        participant.avatarUrl,
        participant.email,
        when (participant.role) {
            ParticipantType.STAFF -> R.string.staff_type
            ParticipantType.GUARDIAN -> R.string.guardian_type
            else -> R.string.student_type
        }
    )

    /**
     * Rebuilds a ChatMessage from an AssignmentItem, and each attachment goes through
     * toMessageAttachment.
     */
    fun toThreadMessage(m: AssignmentItem) = ChatMessage(
        messageId = m.messageId,
        threadId = m.threadId,
        content = m.content,
        createdAt = m.createdAt,
        messageType = m.messageType,
        attachments = m.attachments.map { toMessageAttachment(it) },
        sender = ChatParticipant(
            id = m.sender.id,
            firstName = m.sender.firstName,
            lastName = m.sender.lastName,
            email = m.sender.email,
            avatarUrl = m.sender.avatarUrl,
            role = when (m.sender.typeRes) {
                // Reverses the role mapping. Any resource id other than staff_type or
                // guardian_type becomes STUDENT, so only STAFF and GUARDIAN survive a round trip
                // unchanged.
                R.string.staff_type -> ParticipantType.STAFF
                R.string.guardian_type -> ParticipantType.GUARDIAN
                else -> ParticipantType.STUDENT
            }
        )
    )

}
