package app.settings.actions

import com.branelor.media.settings.ui.SettingsFragment
import feeds.GroupSummary

/** The language picked in the dialog becomes the default language. */
class LanguageCallback(private val fragment: SettingsFragment) : (GroupSummary) -> Unit {
    /**
     * Gets the single language the dialog returns, not a list.
     */
    override fun invoke(language: GroupSummary) {
        fragment.viewModel.setDefaultLanguage(language)
    }
}
