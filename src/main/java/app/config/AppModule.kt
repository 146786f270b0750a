package app.config

import school.SchoolApplicationRepository
import remote.ApiClient
import storage.SharedPreferencesManager

/**
 * Provides what the app tells the server about this device.
 */
class AppModule(private val variant: Int) {
    /**
     * Builds a new repository on each call; the component calls it once and keeps the instance.
     */
    fun provideSchoolApplicationRepository(api: ApiClient, preferences: SharedPreferencesManager) =
        SchoolApplicationRepository(api, preferences)
}
