/*
 * Reacts to a login result: success asks the view model to load app info for the username, an
 * error rethrows its message as an IllegalStateException (the login_error string when the message
 * is null), and any other state is ignored.
 */
package app.auth.login

import app.auth.UserSession
import app.common.Resource
import com.branelor.springdale.R

class LoginUserCoroutine(
    private val viewModel: LoginViewModel,
    private val username: String
) {

    suspend operator fun invoke(result: Resource<UserSession>) {
        when (result) {
            is Resource.ResourceSuccess -> {
                viewModel.loadAppInfo(username)
            }

            is Resource.ResourceError -> {
                // Loading is switched off before the throw, since nothing after the throw in this
                // branch runs.
                viewModel.authRepository.setLoading(false)
                if (result.message != viewModel.application.getString(R.string.login_error)) {
                    throw  IllegalStateException(result.message ?: viewModel.application.getString(R.string.login_error))
                } else {
                    throw  IllegalStateException(viewModel.application.getString(R.string.login_error))
                }
            }
            else -> {

            }
        }
    }

}
