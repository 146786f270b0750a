package attachments

import app.auth.AuthRepository
import app.common.Resource
import app.common.resourceFlow
import com.branelor.attachments.provider.data.AttachmentResponse
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONObject
import remote.ApiClient
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Uploads (rooms mode): the server gives an upload slot for a file, the file's bytes are put to the
 * slot's url and then served from its public url.
 */
class AttachmentsRepository(private val api: ApiClient, private val authRepository: AuthRepository) {

    /** An upload slot ([AttachmentResponse]) for [fileName] in [folder]. */
    fun uploadSlot(folder: String, fileName: String, mimeType: String): Flow<Resource<Any>> = resourceFlow<Any> {
        // The slot request carries folder, file name and MIME type; the name and type are copied
        // onto the returned slot.
        val body = JSONObject().put("folder", folder).put("fileName", fileName).put("mimeType", mimeType)
        // getString throws if the reply lacks id, presigned_url or public_url, so a partial reply
        // gives no slot.
        val slot = JSONObject(api.send("POST", "uploads", body, authRepository.token))
        AttachmentResponse(
            slot.getString("id"), api.resolve(slot.getString("presigned_url")), api.resolve(slot.getString("public_url")),
            fileName, mimeType,
        )
    }

    /** Deletes the uploads at [paths] (their public urls' paths) from [folder]. */
    fun deleteAttachments(folder: String, paths: List<String>): Flow<Resource<Any>> = resourceFlow<Any> {
        api.send("POST", "uploads/delete", JSONObject().put("folder", folder).put("paths", JSONArray(paths)), authRepository.token)
    }

    /** Puts [file]'s bytes to the slot's [url]. */
    fun upload(url: String, file: File, mimeType: String): Flow<Resource<Any>> = resourceFlow<Any> {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "PUT"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", mimeType)
            connection.outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }
            // Statuses of 400 and up become an IOException, so a refused put is never reported as
            // done.
            if (connection.responseCode >= 400) throw IOException("HTTP ${connection.responseCode}")
            // The flow's value is the number of bytes sent, e.g. 2048 for a 2 KiB file.
            file.length()
        } finally {
            // Runs on success and failure alike.
            connection.disconnect()
        }
    }
}
