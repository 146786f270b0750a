package app.rooms.mapping

import com.branelor.auth.login.ui.LoginFragment

/**
 * Runs once the login screen is laid out: the first empty field of email and password gets the
 * focus. (The news details sheet posts its own kind here when its screen comes into the build.)
 */
class LoginFragmentPostRunnable(private val fragment: LoginFragment) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        val binding = fragment.binding
        if (binding.emailInput.text.isNullOrEmpty()) binding.emailInput.requestFocus() else binding.passwordInput.requestFocus()
    }
}
