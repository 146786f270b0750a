package app.assignment

import app.attachments.model.Attachment2
import app.attachments.model.AttachmentType2
import com.branelor.attachments.provider.data.AttachmentMapper
import org.json.JSONArray
import org.json.JSONObject
import remote.ApiClient
import submission.SubmissionState

/** Makes the server's assignment attachments into attachments, and a submission into its request. */
class AssignmentMapper(private val api: ApiClient) {
    val attachmentMapper = AttachmentMapper()

    /** Each {id, name, url, mimeType}; a file's url is made whole against the server's address. */
    fun mapAttachments(attachments: List<JSONObject>): List<Attachment2> = attachments.map {
        // A missing mimeType counts as a file, so its url is resolved.
        val mimeType = it.optString("mimeType")
        // The url, id and name are required: getString throws a JSONException if any is missing,
        // and the whole list fails.
        val url = it.getString("url")
        Attachment2(it.getString("id"), if (mimeType == AttachmentType2.LINK_MIME_TYPE) url else api.resolve(url), it.getString("name"), mimeType)
    }

    /** {submissionId, text, attachments: the files, links: the links' addresses}. */
    fun toSubmissionResponse(state: SubmissionState): JSONObject {
        // Links go out as bare addresses and files as objects, so the two are split first; each
        // keeps its order.
        val (links, files) = state.attachments.partition { it.type == AttachmentType2.LINK }
        return JSONObject().put("submissionId", state.submissionId).put("text", state.text)
            .put("attachments", JSONArray(files.map {
                JSONObject().put("id", it.id).put("name", it.fileName).put("url", it.url).put("mimeType", it.mimeType)
            }))
            .put("links", JSONArray(links.map { it.url }))
    }
}
