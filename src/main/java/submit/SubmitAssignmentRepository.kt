/*
 * Wraps the API client for the assignment screen. assignment fetches one assignment with its
 * submission and parses it into an AssignmentDto. submitAssignmentForm posts a submission, and
 * postComment posts a comment and returns the id the server gives it. Each call sends the auth
 * repository's current token. The two calls that return a Flow run inside resourceFlow.
 * postComment runs directly on the caller, so a JSON error such as a missing id is thrown to the
 * caller.
 */
package submit

import app.auth.AuthRepository
import app.common.Resource
import app.common.resourceFlow
import com.branelor.app.submit_assignment.SubmissionStatus
import kotlinx.coroutines.flow.Flow
import model.AssignmentDto
import model.ContentDto
import model.SubmissionDto
import model.TeacherDto
import org.json.JSONArray
import org.json.JSONObject
import remote.ApiClient
import java.net.URLEncoder
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * An assignment with the user's submission (a parent's: the ward's), turning the submission in,
 * and comments to the teacher (rooms mode).
 */
class SubmitAssignmentRepository(private val api: ApiClient, private val authRepository: AuthRepository) {

    fun assignment(id: String, wardId: String?): Flow<Resource<AssignmentDto>> = resourceFlow {
        // The ward query is added only for a non-empty wardId, and both ids are URL-encoded; for
        // example, wardId "a b" becomes "?wardId=a+b".
        val ward = if (wardId.isNullOrEmpty()) "" else "?wardId=" + URLEncoder.encode(wardId, "UTF-8")
        toAssignment(api.getObject("assignments/" + URLEncoder.encode(id, "UTF-8") + ward, authRepository.token))
    }

    /** Turns in the submission [request] ({submissionId, text, attachments, links}). */
    fun submitAssignmentForm(request: JSONObject): Flow<Resource<String>> = resourceFlow {
        // The path comes from the request's own submissionId, so a request without one throws
        // JSONException before anything is sent.
        api.send("POST", "submissions/" + request.getString("submissionId"), request, authRepository.token)
    }

    /** Sends a comment on the submission to the teacher; the server's id for it. */
    fun postComment(submissionId: String, text: String): String =
        JSONObject(api.send("POST", "submissions/$submissionId/comments", JSONObject().put("text", text), authRepository.token))
            .getString("id")

    /**
     * Fields read with get throw JSONException when missing. Fields read with opt fall back to "",
     * or to false, except requiresSubmission, which defaults to true.
     */
    private fun toAssignment(json: JSONObject): AssignmentDto = with(json) {
        val teacher = getJSONObject("teacher")
        val s = getJSONObject("submission")
        val content = s.getJSONObject("content")
        // The due date is split at 'T' into a day part and a time part; with no 'T', both parts
        // hold the whole string.
        val dueDate = getString("dueDate")
        val assignedDate = getString("assignedDate")
        AssignmentDto(
            getString("id"), 0, TeacherDto(teacher.getLong("id"), teacher.getString("firstName"), teacher.getString("lastName"),
                teacher.optString("email"), teacher.optString("imageUrl")),
            getString("classTitle"), dueDate.substringBefore('T'), dueDate.substringAfter('T'), assignedDate,
            objects(getJSONArray("attachments")), emptyList(), 0, 0, false, false,
            "$dueDate+0000", millis(dueDate), assignedDate, millis(assignedDate), optBoolean("requiresSubmission", true),
            SubmissionDto(
                s.getString("id"), s.getString("assignmentId"), s.getLong("studentId"), SubmissionStatus.of(s.getString("status")),
                s.getBoolean("graded"), s.getBoolean("turnedIn"), s.optString("score"), s.optString("maxScore"),
                s.optString("letterGrade"), s.optString("teacherComment"), s.optString("turnedInDate"), s.optString("updatedAt"),
                ContentDto(content.getString("id"), content.optString("text"), content.optString("createdAt"),
                    content.optString("updatedAt"), content.getLong("authorId"), content.getString("authorName"),
                    objects(content.getJSONArray("attachments"))),
                s.getString("firstName"), s.getString("lastName"),
            ),
            getString("title"), optString("description"), optBoolean("fileRequired"),
        )
    }

    /**
     * Each element must be a JSON object; any other element makes getJSONObject throw.
     */
    private fun objects(array: JSONArray) = (0 until array.length()).map { array.getJSONObject(it) }

    /**
     * The string must be an ISO local date-time with no offset, and it is read as UTC; a plain day
     * or an offset makes parse throw. For example, a value one minute past the epoch gives 60000.
     */
    private fun millis(date: String) = LocalDateTime.parse(date).toInstant(ZoneOffset.UTC).toEpochMilli()
}
