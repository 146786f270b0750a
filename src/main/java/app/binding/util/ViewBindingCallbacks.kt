package app.binding.util

/**
 * A screen whose views' clicks are handled by app.callbacks.ViewClickListener.
 */
interface ViewBindingCallbacks
