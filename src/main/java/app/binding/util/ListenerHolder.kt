package app.binding.util

/**
 * The click handlers a list row's binding calls.
 */
class ListenerHolder<T> {
    /**
     * Both handlers stay null until a screen sets them, so callers must check.
     */
    var onItemClick: ((T) -> Unit)? = null
    var onGalleryOpen: ((Array<String>, Int) -> Unit)? = null
}
