package formsdata

import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes
import formdata.FormEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.FormDetails
import model.FormFieldOption
import model.FormFieldSpec
import org.json.JSONArray
import org.json.JSONObject
import remote.ApiClient
import storage.SharedPreferencesManager
import java.net.URLEncoder

/**
 * The forms of the school's server: a form by its key, and the answers sent for it.
 */
class FormsRepository(private val api: ApiClient, private val preferences: SharedPreferencesManager) {

    suspend fun loadForm(key: String): FormEntry = withContext(Dispatchers.IO) {
        // The key is URL-encoded so characters such as & or spaces stay within the query value.
        val json = api.getObject("form-by-key?key=" + URLEncoder.encode(key, "UTF-8"))
        // Fields whose type fromKey does not know are dropped.
        val fields = json.getJSONArray("fields").objects().mapNotNull { field ->
            FormFieldTypes.fromKey(field.getString("type"))?.let { type ->
                val options = field.optJSONArray("options") ?: JSONArray()
                // A field without an options array gets an empty option list.
                FormFieldSpec(
                    field.getString("key"), type, field.optString("label"), field.optString("title"),
                    (0 until options.length()).map { FormFieldOption(options.getString(it)) }
                )
            }
        }
        FormEntry(json.getLong("id"), FormDetails(json.optString("fontColor"), fields))
    }

    /** Sends the answers (a text, or a list of texts for a checkbox field) under their keys. */
    suspend fun submit(formId: Long?, values: Map<String, Any>) = withContext(Dispatchers.IO) {
        // With a null formId, org.json's put removes the key, so the body carries no formId.
        val body = JSONObject().put("formId", formId).put("deviceId", preferences.deviceId).put("values", JSONObject(values))
        api.send("POST", "form-submissions", body)
    }

    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
}
