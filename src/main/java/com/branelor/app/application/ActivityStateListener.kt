package com.branelor.app.application

import registry.DispatcherRegistry

/**
 * Remembers whether the app is in the foreground.
 */
class ActivityStateListener : DispatcherRegistry.Listener {
    /**
     * False until the first state change is heard.
     */
    var inForeground = false
        private set

    override fun onAppStateChanged(inForeground: Boolean) {
        this.inForeground = inForeground
    }
}
