package app.main.activity

import com.branelor.app.main.activity.MainActivity

/**
 * "Got it" on the welcome-back dialog: it is not shown again.
 */
class WelcomeBackListener(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // apply changes the in-memory value at once and writes it to disk later.
        activity.viewModel.preferences.sharedPreferences.edit().putBoolean("welcome_back_seen", true).apply()
    }
}
