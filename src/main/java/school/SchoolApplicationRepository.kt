/*
 * Sends the school's server facts about this device, each request addressed under the device id
 * kept in preferences and carrying a small JSON body.
 */
package school

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import remote.ApiClient
import storage.SharedPreferencesManager

/**
 * What this device tells the school's server about itself.
 */
class SchoolApplicationRepository(private val api: ApiClient, private val preferences: SharedPreferencesManager) {
    /**
     * Runs on the IO dispatcher because ApiClient blocks on the connection; a refused request
     * surfaces as ApiException from this suspend call.
     */
    suspend fun sendPhoneUuidAndSku(phoneUuid: String, sku: String) = withContext(Dispatchers.IO) {
        api.send("POST", "devices/${preferences.deviceId}/phone", JSONObject().put("phoneUuid", phoneUuid).put("sku", sku))
    }

    suspend fun sendPushToken(token: String) = withContext(Dispatchers.IO) {
        api.send("PUT", "devices/${preferences.deviceId}/push-token", JSONObject().put("token", token))
    }
}
