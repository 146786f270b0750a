package app.settings.actions

import com.branelor.media.settings.ui.SettingsFragment
import feeds.IdName

/** The organization picked in the dialog becomes the default school. */
class DefaultOrganizationCallback(private val fragment: SettingsFragment) : (IdName) -> Unit {
    /**
     * Gets the single organization the dialog returns, not a list.
     */
    override fun invoke(org: IdName) {
        fragment.viewModel.setDefaultOrg(org)
    }
}
