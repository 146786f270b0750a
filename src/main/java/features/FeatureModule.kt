/*
 * Builds a new ClassesRepository from the passed API client and auth repository on each call,
 * caching nothing.
 */
package features

import app.auth.AuthRepository
import app.classes.ClassesRepository
import remote.ApiClient

/**
 * Provides rooms mode's classes.
 */
class FeatureModule {
    fun provideClassesRepository(api: ApiClient, authRepository: AuthRepository) = ClassesRepository(api, authRepository)
}
