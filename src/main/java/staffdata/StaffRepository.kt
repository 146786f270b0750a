/*
 * Both public reads share one request. read builds the current section's documents URL with either
 * a folder id or an encoded search text, fetches it on the IO dispatcher, and turns each of the
 * answer's items into a folder or a file.
 */
package staffdata

import app.content.ContentRepository
import com.branelor.app.documents.provider.domain.models.DocumentItem
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.app.documents.provider.domain.models.DocumentsFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import remote.ApiClient
import java.net.URLEncoder

/**
 * The documents section's folders and files, from the school's server: a folder with its entries
 * (0 is the section's top), and the entries whose names hold a search text.
 */
class StaffRepository(private val api: ApiClient, private val contentRepository: ContentRepository) {

    suspend fun loadFolder(folderId: Long): DocumentsFolder = read("folder=$folderId")

    /**
     * UTF-8 form encoding keeps the text inside one parameter: "math & art" is sent as
     * math+%26+art.
     */
    suspend fun search(query: String): DocumentsFolder = read("q=" + URLEncoder.encode(query, "UTF-8"))

    private suspend fun read(query: String): DocumentsFolder = withContext(Dispatchers.IO) {
        // With no current section, the request goes to section 0.
        val sectionId = contentRepository.currentSection.value?.id ?: 0L
        val json = api.getObject("sections/$sectionId/documents?$query")
        val items = json.getJSONArray("items")
        DocumentsFolder(
            json.getLong("id"), json.getString("name"), json.getInt("itemCount"), false, json.getLong("id") == 0L,
            (0 until items.length()).map { item(items.getJSONObject(it)) }
        )
    }

    /**
     * Any type other than "folder" is read as a file; a missing key makes the get calls throw,
     * which fails the whole read.
     */
    private fun item(json: JSONObject): DocumentItem = if (json.getString("type") == "folder") {
        DocumentsFolder(
            json.getLong("id"), json.getString("name"), json.getInt("itemCount"),
            json.getBoolean("childFile"), json.getBoolean("rootDirectory")
        )
    } else {
        DocumentsFile(
            json.getLong("id"), api.resolve(json.getString("url")), json.getString("fileName"),
            json.getString("fileExtension"), json.getString("fileSize"), json.getBoolean("childFile")
        )
    }
}
