package app.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import remote.ApiClient
import storage.SharedPreferencesManager

/**
 * The signed-in user's session: the server's token and the user's name, kept in the preferences.
 */
class UserRepository(private val api: ApiClient, private val preferences: SharedPreferencesManager) {

    /** Ends the session on the server, if there is one, and forgets it here. */
    suspend fun clear() = withContext(Dispatchers.IO) {
        val token = preferences.sharedPreferences.getString(TOKEN, null)
        preferences.sharedPreferences.edit().remove(TOKEN).remove(USER_NAME).apply()
        if (token != null) {
            try {
                api.send("POST", "logout", JSONObject(), token)
            } catch (e: Exception) {
                // the session is forgotten here either way; the server ends it when it expires
            }
        }
    }

    companion object {
        const val TOKEN = "session_token"
        const val USER_NAME = "user_name"
    }
}
