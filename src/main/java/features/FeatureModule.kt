package features

import app.classes.ClassesRepository

/**
 * Provides rooms mode's classes.
 */
class FeatureModule {
    fun provideClassesRepository() = ClassesRepository()
}
