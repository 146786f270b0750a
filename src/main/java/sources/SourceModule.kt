/*
 * Each call makes a new ContentRepository from the API client and stored preferences passed in.
 */
package sources

import app.content.ContentRepository
import remote.ApiClient
import storage.SharedPreferencesManager

/**
 * Provides the school's content.
 */
class SourceModule(private val variant: Int) {
    fun provideContentRepository(api: ApiClient, preferences: SharedPreferencesManager) = ContentRepository(api, preferences)
}
