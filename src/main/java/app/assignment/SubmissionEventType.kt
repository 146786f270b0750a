package app.assignment

/** A submission history event as the student reads it (its status text). */
enum class SubmissionEventType {
    /**
     * Renaming a constant changes its name(), which valueOf relies on.
     */
    unknown,
    created,
    submitted,
    resubmitted,
    reviewed,
    published_grade,
    published_assignment,
    marked_as_done,
    returned,
}
