package assignments

import app.attachments.model.Attachment2
import app.auth.AuthRepository
import app.binding.util.formatDateNoZone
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
        val ward = if (wardId.isNullOrEmpty()) "" else "&wardId=" + URLEncoder.encode(wardId, "UTF-8")
        val array = api.getArray("classes/$classId/assignments?type=${type.value}$ward", authRepository.token)
        return (0 until array.length()).map { toAssignment(array.getJSONObject(it)) }
    }

    private fun toAssignment(json: JSONObject): AssignmentItem = with(json) {
        val teacher = getJSONObject("teacher")
        val files = getJSONArray("attachments")
        AssignmentItem(
            getString("id"), getString("title"), optString("subject"), optString("description"),
            getString("dueDate").formatDateNoZone(),
            (0 until files.length()).map {
                files.getJSONObject(it).run { Attachment2(getString("id"), api.resolve(getString("url")), getString("name"), optString("mimeType")) }
            },
            AssignmentDates(teacher.getString("firstName") + " " + teacher.getString("lastName"), teacher.optString("imageUrl").ifEmpty { null }),
            Submission(getBoolean("isSubmitted"), getBoolean("isPastDue"), getBoolean("isReviewed")),
            optString("assignedDate"),
        )
    }
}
