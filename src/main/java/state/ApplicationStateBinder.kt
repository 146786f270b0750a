package state

import app.content.ContentRepository
import session.AppCoroutineContext

/**
 * Provides the session that is cleaned up when the main screen goes away.
 */
class ApplicationStateBinder {
    /**
     * Each call builds a new session for the given repository.
     */
    fun provideSessionManager(contentRepository: ContentRepository) = AppCoroutineContext(contentRepository)
}
