package services

import app.badges.BadgesNotifier

/**
 * Provides the badges shown in rooms mode.
 */
class ServiceModule(private val variant: Int) {
    /**
     * Each call builds a new notifier, so anyone needing one shared instance must keep it.
     */
    fun provideBadgesNotifier() = BadgesNotifier()
}
