package app.badges

import kotlinx.coroutines.Job

/**
 * The counts of new items shown as badges in rooms mode, and the jobs that keep them up to date.
 */
class BadgesNotifier {
    /**
     * The jobs are only held here; this class never cancels them.
     */
    val subscriptions = mutableListOf<Job>()
    /**
     * A plain mutable map that BadgesRefreshTask clears directly.
     */
    @JvmField val badgeStore = mutableMapOf<String, Int>()
}
