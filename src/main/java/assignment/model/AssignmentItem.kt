package assignment.model

import app.attachments.model.Attachment2

/**
 * One of a class's assignments as its card shows it, with the signed-in user's (or the ward's)
 * submission.
 */
data class AssignmentItem(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val subject: String,
    @JvmField val description: String,
    @JvmField val dueDate: String,
    @JvmField val attachments: List<Attachment2>,
    @JvmField val person: AssignmentDates,
    @JvmField val submission: Submission,
    val assignedDate: String,
)

/** The teacher who set an assignment. */
data class AssignmentDates(@JvmField val name: String, @JvmField val imageUrl: String?)

/** Where the user's work on an assignment stands. */
data class Submission(
    @JvmField val isSubmitted: Boolean,
    @JvmField val isPastDue: Boolean,
    @JvmField val isReviewed: Boolean,
)
