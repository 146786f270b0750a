package app.settings.actions

import com.branelor.media.settings.ui.SettingsFragment

/** The configure-settings dialog was confirmed: it is not shown again. */
class DropdownClickListener(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        // apply() writes to disk in the background; the flag reads as true in memory at once.
        fragment.viewModel.preferencesStore.sharedPreferences.edit().putBoolean("configure_settings_seen", true).apply()
    }
}
