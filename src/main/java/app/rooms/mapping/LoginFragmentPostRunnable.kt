package app.rooms.mapping

import com.branelor.auth.login.ui.LoginFragment
import com.branelor.media.news.ui.NewsDetailsDialogFragment

/**
 * Runs once a screen is laid out; each constructor fixes the kind.
 * Login (kind 0): the first empty field of email and password gets the focus.
 * News details (kind 1): the sheet's share FAB, laid out hidden, shows.
 */
class LoginFragmentPostRunnable private constructor(private val kind: Int, private val target: Any) : Runnable {

    constructor(fragment: LoginFragment) : this(0, fragment)

    constructor(fragment: NewsDetailsDialogFragment) : this(1, fragment)

    override fun run() {
        // The news sheet needs no view check; its FAB is simply shown.
        if (kind == 1) {
            (target as NewsDetailsDialogFragment).fab.show()
            return
        }
        val fragment = target as LoginFragment
        // Posted work can run after the view is destroyed; then nothing gets the focus.
        if (fragment.view == null) return
        val binding = fragment.binding
        // A null or empty email takes the focus first.
        if (binding.emailInput.text.isNullOrEmpty()) binding.emailInput.requestFocus() else binding.passwordInput.requestFocus()
    }
}
