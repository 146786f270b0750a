/*
 * Plain holders for a server assignment: the assignment carries its teacher and the user's
 * submission, and the submission carries its content. Attachment lists stay raw JSONObjects, so
 * later mapping decides their shape. No field is nullable, so whoever builds them must supply
 * every value.
 */
package model

import com.branelor.app.submit_assignment.SubmissionStatus
import org.json.JSONObject

/**
 * An assignment as the server sends it, with the user's submission; attachments stay JSON until
 * the assignment mapper makes them attachments.
 */
data class AssignmentDto(
    val id: String,
    val schoolId: Long,
    val teacher: TeacherDto,
    val classTitle: String,
    val dueDate: String,
    val dueTime: String,
    val assignedDate: String,
    val attachments: List<JSONObject>,
    val attachmentUrls: List<String>,
    val gradeSubcategoryId: Long,
    val gradeSectionId: Long,
    val scoreInPercent: Boolean,
    val extraCredit: Boolean,
    /** The due date with its zone (UTC). */
    val dueDateTime: String,
    val dueTimeMillis: Long,
    val assignedDateTime: String,
    val assignedDateTimeMillis: Long,
    val requiresSubmission: Boolean,
    val submission: SubmissionDto,
    val title: String,
    val description: String,
    val fileRequired: Boolean,
)

/**
 * The teacher who set the assignment; this id is a number, while the assignment's id is a string.
 */
data class TeacherDto(val id: Long, val firstName: String, val lastName: String, val email: String, val imageUrl: String)

/**
 * The user's submission and its grading; score and maxScore are kept as strings.
 */
data class SubmissionDto(
    val id: String,
    val assignmentId: String,
    val studentId: Long,
    val status: SubmissionStatus,
    val graded: Boolean,
    val turnedIn: Boolean,
    val score: String,
    val maxScore: String,
    val letterGrade: String,
    val teacherComment: String,
    val turnedInDate: String,
    val updatedAt: String,
    val content: ContentDto,
    val firstName: String,
    val lastName: String,
)

/**
 * What was handed in: its text, its author and its raw attachment JSON.
 */
data class ContentDto(
    val id: String,
    val text: String,
    val createdAt: String,
    val updatedAt: String,
    val authorId: Long,
    val authorName: String,
    val attachments: List<JSONObject>,
)
