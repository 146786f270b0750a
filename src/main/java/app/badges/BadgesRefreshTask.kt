package app.badges

import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the badges after sign-in; rooms mode has no badge sources yet, so the old counts are
 * dropped.
 */
class BadgesRefreshTask(private val notifier: BadgesNotifier, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused, and clearing the counts does not suspend.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        notifier.badgeStore.clear()
    }
}
