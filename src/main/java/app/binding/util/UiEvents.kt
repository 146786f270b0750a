package app.binding.util

/** What a screen's view model asks of the screen. */
sealed class UiEvents {
    /** Go back to the screen before. */
    object NavigateBack : UiEvents()
}
