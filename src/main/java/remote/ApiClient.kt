package remote

import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Calls the school's server: JSON over HTTP, relative to [baseUrl] (a string resource).
 */
class ApiClient(val baseUrl: String) {

    fun getObject(path: String, token: String? = null): JSONObject = JSONObject(request("GET", path, null, token))

    fun getArray(path: String, token: String? = null): JSONArray = JSONArray(request("GET", path, null, token))

    /** Sends [body]; a [token] goes along as the signed-in user's bearer token. */
    fun send(method: String, path: String, body: JSONObject, token: String? = null): String =
        request(method, path, body.toString(), token)

    /** [path] on the server, as a whole url. */
    fun resolve(path: String): String = URL(URL(baseUrl), path).toString()

    private fun request(method: String, path: String, body: String?, token: String? = null): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            // Five seconds to connect and ten to read; running out of either throws an
            // IOException.
            connection.connectTimeout = 5000
            connection.readTimeout = 10000
            if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val code = connection.responseCode
            // A failure's body comes from errorStream, which can be null; the text is then empty.
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader()?.use { it.readText() } ?: ""
            // The message is the body's "error" field; an empty or non-JSON body, or one with no
            // such field, gives "HTTP 404" for a 404.
            if (code >= 400) throw ApiException(code, runCatching { JSONObject(text.ifEmpty { "{}" }).optString("error", "HTTP $code") }.getOrDefault("HTTP $code"))
            return text
        } finally {
            // This runs on every path, including when ApiException is thrown.
            connection.disconnect()
        }
    }
}

/** A request the server refused, with its HTTP status [code]. */
class ApiException(val code: Int, message: String) : IOException(message)
