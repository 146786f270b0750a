package app.messagethread

import app.recipients.RecipientUi
import com.branelor.springdale.R

/**
 * Sort key for ascending recipient order: staff_type gives -1, student_type gives 0, and every
 * other label gives 1.
 */
val ParticipantSortOrder: (RecipientUi) -> Int = { participant ->
    // Sort Order Staff, Students, Guardians
    when (participant.typeRes) {
        R.string.staff_type -> -1
        R.string.student_type -> 0
        else -> 1
    }
}
