package app.auth.login

import android.widget.CompoundButton
import com.branelor.auth.login.ui.LoginFragment

/**
 * The remember box: while checked, the email is kept for the next log in.
 */
class LoginFragmentCheckListener(private val fragment: LoginFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Only the view model's flag is set; nothing is written to the preferences here.
        fragment.viewModel.rememberMe.value = isChecked
    }
}
