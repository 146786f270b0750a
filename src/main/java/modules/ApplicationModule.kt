/*
 * Supplies the Application's own context rather than any activity's.
 */
package modules

import android.app.Application
import android.content.Context

/**
 * Provides the application context.
 */
class ApplicationModule(private val variant: Int) {
    fun provideContext(application: Application): Context = application.applicationContext
}
