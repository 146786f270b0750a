/*
 * A background job that asks the server for the device's school, lists that school's push groups
 * and enables every one of them for the device, then stores a preference flag. The requests run in
 * order on the IO dispatcher, because each one needs the previous answer.
 */
package com.branelor.app.application.auto_subscribe

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.branelor.springdale.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import remote.ApiClient
import storage.SharedPreferencesManager

/**
 * Turns on all push notification groups of the device's first school, once.
 */
class AutoSubscribeWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val preferences = SharedPreferencesManager(applicationContext)
        val api = ApiClient(applicationContext.getString(R.string.api_base_url))
        try {
            val schoolId = api.getObject("school?deviceId=" + preferences.deviceId).getLong("id")
            val groups = api.getArray("schools/$schoolId/push-groups?deviceId=" + preferences.deviceId)
            // For groups [{"id":4},{"id":9}] this gives [4,9], and an empty list sends an empty
            // enabled array.
            val ids = JSONArray((0 until groups.length()).map { groups.getJSONObject(it).getLong("id") })
            api.send("PUT", "devices/${preferences.deviceId}/push-groups", JSONObject().put("schoolId", schoolId).put("enabled", ids))
            preferences.sharedPreferences.edit().putBoolean("subscribed_to_first_org_push_groups", true).apply()
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
