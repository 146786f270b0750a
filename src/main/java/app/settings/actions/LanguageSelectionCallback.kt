package app.settings.actions

import com.branelor.media.settings.ui.SettingsFragment

/** The language dialog closed with nothing picked: the language stays the one the server has. */
class LanguageSelectionCallback(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        // Reads the languages again, so the server's value is shown again.
        fragment.viewModel.loadLanguages()
    }
}
