package app.settings.actions

import com.branelor.media.settings.ui.SettingsFragment
import feeds.IdName

/** The organizations picked in the dialog are the ones followed. */
class OrganizationCallback(private val fragment: SettingsFragment) : (List<IdName>) -> Unit {
    override fun invoke(items: List<IdName>) {
        // The whole picked list is passed on at once, even when empty.
        fragment.viewModel.setOrganizations(items)
    }
}
