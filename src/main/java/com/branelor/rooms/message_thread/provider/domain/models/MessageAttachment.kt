package com.branelor.rooms.message_thread.provider.domain.models

/** A file attached to a message, as the server gives it. */
data class MessageAttachment(
    val id: String,
    val name: String,
    val fileName: String,
    val mimeType: String,
    val url: String,
)

/** What a thread's participant is (also what made a message's assignment: staff). */
enum class ParticipantType {
    /**
     * values() and ordinal follow this declaration order.
     */
    STAFF,
    STUDENT,
    GUARDIAN,
}
