package app.binding.util

import androidx.lifecycle.Observer

/**
 * A value that is handled once, for one-off actions (navigation, messages) sent through LiveData.
 */
open class Event<out T>(val content: T) {
    var hasBeenHandled = false
        private set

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
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
