package app.binding.util

import androidx.lifecycle.Observer

/**
 * A value that is handled once, for one-off actions (navigation, messages) sent through LiveData.
 */
open class Event<out T>(@get:JvmName("peekContent") val content: T) {
    /**
     * Once true it stays true; peekContent still reads the content afterwards.
     */
    var hasBeenHandled = false
        private set

    /** Java's reading of the event (ObserverDispatcher kind 7): the content once, then null. */
    fun getContent(): T? = getContentIfNotHandled()

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }
}

/**
 * Calls [onEventUnhandledContent] once for each event's content.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        // A null content never reaches the callback, and an event already read elsewhere is
        // skipped.
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
