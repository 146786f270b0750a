package app.auth.login

import android.view.View
import androidx.lifecycle.Observer
import com.branelor.auth.login.ui.LoginFragment

/**
 * The login screen's observers, one class for all; the kind picks what the value changes:
 * 0 progress, 1 buttons, 2 error message, 3 error text id, 4 success, 5 info message, 6 web view.
 */
class LoginObserver(private val fragment: LoginFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (kind) {
            // Anything but true, null included, hides the bar.
            0 -> binding.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
            1 -> {
                // The buttons are disabled while the value is true; null or false enables them.
                binding.loginButton.isEnabled = value != true
                binding.resetPasswordButton.isEnabled = value != true
            }
            2, 5 -> showMessage(value as String?)
            // A null id clears the message.
            3 -> showMessage((value as Int?)?.let { fragment.getString(it) })
            // Success clears the message, and false leaves it as it is.
            4 -> if (value == true) showMessage(null)
            else -> {
                // Every kind above 5 lands here. The back-press callback is on only while the web
                // view shows.
                val visible = value == true
                binding.webView.visibility = if (visible) View.VISIBLE else View.GONE
                fragment.backPressCallback.isEnabled = visible
            }
        }
    }

    private fun showMessage(message: String?) {
        fragment.binding.errorText.text = message
        fragment.binding.errorText.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
