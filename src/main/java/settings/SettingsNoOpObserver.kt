package settings

import androidx.lifecycle.Observer

/** Keeps a stream observed, and so current, while its value is read elsewhere. */
object SettingsNoOpObserver : Observer<Any?> {
    /**
     * Does nothing on purpose: being observed is what keeps the stream active.
     */
    override fun onChanged(value: Any?) = Unit
}
