/*
 * Fetches a class's assignments and a submission's history through the ApiClient, sending the auth
 * repository's current token with each request, and maps the JSON replies into the app's model
 * objects. assignments builds the query from the class id, the post type's value and an optional
 * ward, then converts each array element with toAssignment. submissionHistory converts each event
 * with toHistoryItem. Both converters share toAttachment, which resolves each file's address
 * through the client. A missing required key makes org.json throw JSONException, which these
 * methods do not catch.
 */
package assignments

import app.attachments.model.Attachment2
import app.auth.AuthRepository
import app.binding.util.formatDateNoZone
import app.binding.util.formatTimeOfDayNoZone
import app.assignment.SubmissionEventType
import app.history.SubmissionEventTypes
import app.submission.SubmissionEvent
import app.submission.SubmissionHistory
import app.submission.SubmissionHistoryItem
import app.submission.SubmissionRecord
import assignment.model.AssignmentDates
import assignment.model.AssignmentItem
import assignment.model.Submission
import org.json.JSONObject
import posts.PostType
import remote.ApiClient
import java.net.URLEncoder

/**
 * A class's assignments (rooms mode), with the signed-in user's submissions, or those of the
 * parent's ward [wardId].
 */
class AssignmentsRepository(private val api: ApiClient, private val authRepository: AuthRepository) {

    /** The class's assignments of [type] (ALL: every type), in due date order. */
    fun assignments(classId: Long, type: PostType, wardId: String?): List<AssignmentItem> {
        // The ward parameter is added only for a non-null, non-empty id, URL-encoded: a ward id of
        // "a b" becomes "&wardId=a+b".
        val ward = if (wardId.isNullOrEmpty()) "" else "&wardId=" + URLEncoder.encode(wardId, "UTF-8")
        val array = api.getArray("classes/$classId/assignments?type=${type.value}$ward", authRepository.token)
        // Elements are converted in array order, and an empty array gives an empty list.
        return (0 until array.length()).map { toAssignment(array.getJSONObject(it)) }
    }

    /** A submission's history (the user's own or the parent's ward's), its events newest first. */
    fun submissionHistory(submissionId: String): SubmissionRecord {
        // The id is URL-encoded before it becomes a path segment. turnedIn and events are
        // required, while turnedInAt and editedAt fall back to empty strings when absent.
        val json = api.getObject("submissions/" + URLEncoder.encode(submissionId, "UTF-8") + "/history", authRepository.token)
        val events = json.getJSONArray("events")
        return SubmissionRecord(
            json.getBoolean("turnedIn"), json.optString("turnedInAt"), json.optString("editedAt"),
            (0 until events.length()).map { events.getJSONObject(it).toHistoryItem() },
        )
    }

    private fun JSONObject.toHistoryItem(): SubmissionHistoryItem {
        // Enum names must match exactly, case included; an absent or unrecognised name falls back
        // to the unknown constant rather than failing.
        val type = SubmissionEventTypes.values().firstOrNull { it.name == optString("type") } ?: SubmissionEventTypes.unknown
        val eventType = SubmissionEventType.values().firstOrNull { it.name == optString("eventType") } ?: SubmissionEventType.unknown
        val files = getJSONArray("files")
        // This single date string feeds both the formatted day and the time of day below.
        val date = getString("date")
        return SubmissionHistoryItem(
            getString("id"), type.status, SubmissionEvent(type, eventType), date.formatDateNoZone(),
            SubmissionHistory(optString("content"), (0 until files.length()).map { toAttachment(files.getJSONObject(it)) }, date.formatTimeOfDayNoZone()),
        )
    }

    /**
     * id, url and name are required, mimeType falls back to an empty string, and the url is passed
     * through the client's resolve before it is stored.
     */
    private fun toAttachment(json: JSONObject) = json.run {
        Attachment2(getString("id"), api.resolve(getString("url")), getString("name"), optString("mimeType"))
    }

    private fun toAssignment(json: JSONObject): AssignmentItem = with(json) {
        // teacher, attachments, id, title, dueDate and the three submission flags are required.
        // subject, description and assignedDate fall back to empty strings. The teacher's first
        // and last names are joined with one space, and an absent or empty imageUrl becomes null.
        val teacher = getJSONObject("teacher")
        val files = getJSONArray("attachments")
        AssignmentItem(
            getString("id"), getString("title"), optString("subject"), optString("description"),
            getString("dueDate").formatDateNoZone(),
            (0 until files.length()).map {
                toAttachment(files.getJSONObject(it))
            },
            AssignmentDates(teacher.getString("firstName") + " " + teacher.getString("lastName"), teacher.optString("imageUrl").ifEmpty { null }),
            Submission(getBoolean("isSubmitted"), getBoolean("isPastDue"), getBoolean("isReviewed")),
            optString("assignedDate"),
        )
    }
}
