package submission

import app.attachments.model.Attachment2

/** A submission as last saved: the baseline the submit screen tells edits from, and what it sends. */
data class SubmissionState(
    val submissionId: String = "",
    val text: String = "",
    val attachments: List<Attachment2> = emptyList(),
)
