package app.search.ui

/** A selection dialog's nothing-chosen callback that does nothing. */
object ItemSelectionProvider : () -> Unit {
    /**
     * It holds no state, so every dialog can share it.
     */
    override fun invoke() = Unit
}
