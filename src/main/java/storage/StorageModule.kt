package storage

import android.content.Context

/**
 * Provides the app's stored settings.
 */
class StorageModule(private val variant: Int) {
    /**
     * Each call builds a new manager, but all of them use the same "school_app" file.
     */
    fun providePreferences(context: Context) = SharedPreferencesManager(context)
}
