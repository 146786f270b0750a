package registry

/**
 * The listeners told when the app comes to the foreground or goes to the background.
 */
class DispatcherRegistry {
    /**
     * A plain mutable list without locking; a listener added twice is told twice.
     */
    val listeners = mutableListOf<Listener>()

    interface Listener {
        fun onAppStateChanged(inForeground: Boolean)
    }

    companion object {
        val instance = DispatcherRegistry()
    }
}
