package app.submission

import app.assignment.SubmissionEventType
import app.attachments.model.Attachment2
import app.history.SubmissionEventTypes

/** Where an event leaves the submission; its ordinal picks the event's checkmark. */
enum class SubmissionHistoryStatus { OPEN, CLOSED, TURNED_IN, EDITED }

/** The event itself: the server's [type] and the student's [eventType]. */
data class SubmissionEvent(val type: SubmissionEventTypes, val eventType: SubmissionEventType)

/** The submission as it stood at an event: its text and files; [subtitle] is the event's time. */
data class SubmissionHistory(
    @JvmField val content: String?,
    @JvmField val attachments: List<Attachment2>,
    @JvmField val subtitle: String?,
)

/** One row of a submission's history; [title] is the event's date. */
data class SubmissionHistoryItem(
    @JvmField val id: String,
    @JvmField val status: SubmissionHistoryStatus,
    @JvmField val data: SubmissionEvent,
    @JvmField val title: String,
    @JvmField val submission: SubmissionHistory,
)

/**
 * A submission's history as read: whether and when ("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'") it was
 * turned in, when the assignment was last edited, and its events.
 */
data class SubmissionRecord(
    val turnedIn: Boolean,
    val turnedInAt: String,
    val editedAt: String,
    val items: List<SubmissionHistoryItem>,
)
