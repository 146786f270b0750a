package app.binding.util

import androidx.navigation.NavDirections

/** What a screen's view model asks of the screen. */
sealed class UiEvents {
    /** Go back to the screen before. */
    object NavigateBack : UiEvents()

    /** Go where [directions] lead. */
    class NavigateDirections(@JvmField val directions: NavDirections) : UiEvents()
}
