package app.recipients

import app.attachments.model.Attachment2

/**
 * A message of a thread as its rows show it: its text ([message], also read as [content] and
 * [text]), when it was sent ([createdAt], also [timestamp]), its sender, the assignment it links
 * to, its attachments and its [status] (0 sent, 1 being sent, 2 failed to send).
 */
data class AssignmentItem @JvmOverloads constructor(
    @JvmField val id: Long = 0L,
    @JvmField val messageId: String,
    @JvmField val message: String,
    @JvmField val threadId: String,
    @JvmField val messageType: Int,
    @JvmField val createdAt: String,
    @JvmField val sender: RecipientUi,
    @JvmField val assignment: AssignmentRef?,
    @JvmField val attachments: List<Attachment2>,
    @JvmField val isLocal: Boolean = false,
    @JvmField val status: Int = 0,
) {
    /**
     * content and text both return message, so the three never differ.
     */
    val content: String get() = message
    val text: String get() = message
    /**
     * This is createdAt unchanged, the raw string, not parsed.
     */
    val timestamp: String get() = createdAt
}

/** The assignment a message links to. */
data class AssignmentRef(@JvmField val id: String, @JvmField val name: String)

/** A thread's participant as the thread's name lists them. */
data class ParticipantItem(val id: String, val name: String)
