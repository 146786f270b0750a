package storage

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/**
 * The app's stored settings, and this device's id for the school's server.
 */
class SharedPreferencesManager(context: Context) {
    @JvmField val sharedPreferences: SharedPreferences = context.getSharedPreferences("school_app", Context.MODE_PRIVATE)

    val deviceId: String
        get() = sharedPreferences.getString(DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { sharedPreferences.edit().putString(DEVICE_ID, it).apply() }

    /** The stored text under [key], or "" when there is none. */
    fun getString(key: String): String = sharedPreferences.getString(key, null) ?: ""

    private companion object {
        const val DEVICE_ID = "device_id"
    }
}
