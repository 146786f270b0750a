package app.settings.actions

import com.branelor.media.settings.ui.SettingsFragment
import feeds.PushNotificationItem

/** The push notification groups picked in the dialog are the ones turned on. */
class PushNotificationCallback(private val fragment: SettingsFragment) : (List<PushNotificationItem>) -> Unit {
    override fun invoke(items: List<PushNotificationItem>) {
        // The whole picked list is passed on at once, even when it is empty.
        fragment.viewModel.setPushGroups(items)
    }
}
