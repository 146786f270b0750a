package com.branelor.app.application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import registry.DispatcherRegistry

/**
 * Tells the registered listeners when the app process comes to the foreground and leaves it.
 */
class AppLifecycleObserver : DefaultLifecycleObserver {
    /**
     * Only listeners in the registry at this moment hear it; ones added later get no replay.
     */
    override fun onStart(owner: LifecycleOwner) {
        DispatcherRegistry.instance.listeners.forEach { it.onAppStateChanged(true) }
    }

    override fun onStop(owner: LifecycleOwner) {
        DispatcherRegistry.instance.listeners.forEach { it.onAppStateChanged(false) }
    }
}
