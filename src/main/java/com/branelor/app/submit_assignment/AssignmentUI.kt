package com.branelor.app.submit_assignment

import app.attachments.model.Attachment2

/** An assignment as the submit screen shows it, with the user's submission of it. */
data class AssignmentUI(
    val id: String = "",
    val schoolId: Long = 0,
    val teacher: TeacherUI = TeacherUI(),
    val classTitle: String = "",
    val dueDate: String = "",
    val dueTime: String = "",
    val assignedDate: String = "",
    val attachments: List<Attachment2> = emptyList(),
    val attachmentUrls: List<String> = emptyList(),
    val gradeSubcategoryId: Long = 0,
    val gradeSectionId: Long = 0,
    val scoreInPercent: Boolean = false,
    val extraCredit: Boolean = false,
    val labelDueDate: String = "",
    val dueTimePretty: String = "",
    val dueDateTimePretty: String = "",
    val dueTimeMillis: Long = 0,
    val labelAssignedDate: String = "",
    val assignedDateTimePretty: String = "",
    val assignedDateTimePrettyTime: String = "",
    val assignedDateTimeMillis: Long = 0,
    val canLike: Boolean = false,
    val submitAssignmentUI: SubmissionUI = SubmissionUI(),
    val title: String = "",
    val instructions: String = "",
    val fileRequired: Boolean = false,
) {
    val submission: SubmissionUI
        get() = submitAssignmentUI

    /**
     * Example: labelDueDate "Due", dueTimePretty "17:00" and dueDateTimePretty "Fri" give "Due
     * 17:00, Fri".
     */
    val formattedDueDate: String
        get() = "$labelDueDate $dueTimePretty, $dueDateTimePretty"

    val formattedCreateDate: String
        get() = "$labelAssignedDate $assignedDateTimePretty, $assignedDateTimePrettyTime"
}

/** The assignment's teacher. */
data class TeacherUI(
    val id: Long = 0,
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val imageUrl: String = "",
) {
    val fullName: String
        get() = "$firstName $lastName"

    /**
     * An empty imageUrl gives null, so callers test for no image by null alone.
     */
    val avatarUrl: String?
        get() = imageUrl.ifEmpty { null }
}

/** A submission's state, shown on the status chip (hidden while pending). */
enum class SubmissionStatus(private val label: String) {
    Pending("Pending"),
    TurnedIn("Turned in"),
    Reviewed("Reviewed"),
    Overdue("Overdue");

    /**
     * The label is what the chip shows, e.g. "Turned in" rather than TurnedIn.
     */
    override fun toString() = label

    /**
     * of drops underscores and ignores case, so "turned_in" matches TurnedIn; an unknown value
     * gives Pending.
     */
    companion object {
        /** The server's status: pending, turned_in, reviewed or overdue. */
        fun of(value: String): SubmissionStatus =
            values().firstOrNull { it.name.equals(value.replace("_", ""), ignoreCase = true) } ?: Pending
    }
}

/** The status under the name the submit screen's view model gives it. */
typealias AssignmentStatus = SubmissionStatus

/** What the submit button does: submit, resubmit, or mark as done (no submission required). */
enum class SubmitAssignmentType {
    SUBMIT,
    RESUBMIT,
    DONE;

    /**
     * Second names for the same constants: Submit is SUBMIT itself, not a copy.
     */
    companion object {
        val Submit = SUBMIT
        val Resubmit = RESUBMIT
        val MarkAsDone = DONE
    }
}
