package settings

import app.schools.dynamic.models.AthleticsHeader
import feeds.GroupSummary
import feeds.PushNotificationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import remote.ApiClient
import storage.SharedPreferencesManager

/**
 * This device's settings on the school's server: which push notification groups of a school it has
 * on, its language and its default school.
 */
class SettingsRepository(private val api: ApiClient, private val preferences: SharedPreferencesManager) {

    /** The school's push notification groups, each with whether this device has it on. */
    suspend fun loadPushGroups(school: AthleticsHeader): List<Pair<PushNotificationItem, Boolean>> = withContext(Dispatchers.IO) {
        // The device id goes in the query so that each group comes back with this device's own
        // enabled flag.
        pushGroups(school.id, api.getArray("schools/" + school.id + "/push-groups?deviceId=" + preferences.deviceId))
    }

    /** Turns on the school's groups in [enabledIds] and off the others. */
    suspend fun savePushGroups(schoolId: Long, enabledIds: List<Long>): List<Pair<PushNotificationItem, Boolean>> = withContext(Dispatchers.IO) {
        // Carries the whole set for one school: groups of it left out are turned off, and an empty
        // list turns them all off.
        val body = JSONObject().put("schoolId", schoolId).put("enabled", JSONArray(enabledIds))
        // The answer is read back as the new state, so callers show what the server kept, not what
        // was asked.
        pushGroups(schoolId, JSONArray(api.send("PUT", "devices/" + preferences.deviceId + "/push-groups", body)))
    }

    /** The languages the app can be shown in, and the one this device has chosen. */
    suspend fun loadLanguages(): Pair<List<GroupSummary>, String> = withContext(Dispatchers.IO) {
        // Reading preferences.deviceId for the first time creates and stores the id.
        languages(api.getObject("languages?deviceId=" + preferences.deviceId))
    }

    suspend fun saveLanguage(code: String): Pair<List<GroupSummary>, String> = withContext(Dispatchers.IO) {
        // The answer is read like loadLanguages', so the chosen language shown is the one the
        // server holds.
        languages(JSONObject(api.send("PUT", "devices/" + preferences.deviceId + "/language", JSONObject().put("code", code))))
    }

    suspend fun loadDefaultSchool(): Long = withContext(Dispatchers.IO) {
        // An answer without schoolId throws JSONException instead of returning a value.
        api.getObject("devices/" + preferences.deviceId + "/default-school").getLong("schoolId")
    }

    suspend fun saveDefaultSchool(schoolId: Long): Long = withContext(Dispatchers.IO) {
        val body = JSONObject().put("schoolId", schoolId)
        // Returns the school the server stored, which is what the screen then shows.
        JSONObject(api.send("PUT", "devices/" + preferences.deviceId + "/default-school", body)).getLong("schoolId")
    }

    /**
     * Each entry needs id, name and enabled, or the whole list throws. Every group is tagged with
     * the requested schoolId, not one from the entry.
     */
    private fun pushGroups(schoolId: Long, json: JSONArray) = (0 until json.length()).map { json.getJSONObject(it) }.map {
        PushNotificationItem(it.getLong("id"), it.getString("name"), schoolId) to it.getBoolean("enabled")
    }

    // Languages have codes, not ids: each gets its place in the list (from 1, as 0 marks a header).
    private fun languages(json: JSONObject): Pair<List<GroupSummary>, String> {
        // Example: languages [English, French] become ids 1 and 2. A missing "selected" gives "",
        // which matches no code.
        val list = json.getJSONArray("languages")
        return (0 until list.length()).map { list.getJSONObject(it) }.mapIndexed { i, it ->
            GroupSummary(i + 1L, it.getString("name"), it.getString("code"))
        } to json.optString("selected")
    }
}
