package session

import app.content.ContentRepository

/**
 * The user's session in the app process: cleaned up when the main screen is destroyed, so a new
 * one starts without the old selection.
 */
class AppCoroutineContext(private val contentRepository: ContentRepository) {
    suspend fun sessionCleanup() {
        // -1L selects no story, so the next session starts without the old one chosen.
        contentRepository.selectStory(-1L)
    }
}
