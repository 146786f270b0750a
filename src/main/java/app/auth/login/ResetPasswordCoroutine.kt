/*
 * Maps a password-reset result onto the view model's state. Success clears the success flag, posts
 * the reset-success message and ends loading. An error shows the reset-error message. Any other
 * state shows loading, so this is expected to be called once per emitted result.
 */
package app.auth.login

import com.branelor.springdale.R
import app.common.Resource

class ResetPasswordCoroutine(
    private val viewModel: LoginViewModel
) {
    suspend operator fun invoke(result: Resource<*>) {

        when {
            result is Resource.ResourceSuccess -> {
                result.data
                viewModel._isSuccess.value = false
                viewModel._errorResId.postValue(R.string.reset_password_success)
                viewModel._isLoading.postValue(false)
            }
            result is Resource.ResourceError -> {
                result.data
                val resourceError = result as Resource.ResourceError
                viewModel.showErrorResId(R.string.reset_password_error)
            }
            else -> {
                result.data
                viewModel.showLoading()
            }
        }

    }
}
