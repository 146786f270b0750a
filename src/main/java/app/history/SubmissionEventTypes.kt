package app.history

import app.submission.SubmissionHistoryStatus

/** What the server recorded in a submission's history; [status] is where it leaves the submission. */
enum class SubmissionEventTypes(val status: SubmissionHistoryStatus) {
    /**
     * Several events lead to CLOSED. Only edited_assignment leads to EDITED, and unknown leaves
     * the submission OPEN.
     */
    unknown(SubmissionHistoryStatus.OPEN),
    submitted(SubmissionHistoryStatus.TURNED_IN),
    mark_as_done(SubmissionHistoryStatus.CLOSED),
    mark_review_submission_content(SubmissionHistoryStatus.CLOSED),
    saved_grade(SubmissionHistoryStatus.CLOSED),
    published(SubmissionHistoryStatus.CLOSED),
    edited_assignment(SubmissionHistoryStatus.EDITED),
}
