/*
 * Drives the login screen: it validates input, signs in by password, token or a stored refresh
 * token, and then checks that the account can reach classes before it reports success. Results
 * reach the UI through pairs of a mutable holder and a read-only LiveData view. The refresh-token
 * path calls loadAppInfo itself, while password and token sign-in hand each emission to
 * LoginUserCoroutine. Every failure funnels into showError, which also clears the session. Work on
 * Dispatchers.IO posts values rather than setting them.
 */
package app.auth.login

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.binding.util.AssignmentDetailsViewModel
import com.branelor.springdale.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.classes.ClassesFlowSource
import app.classes.ClassesRepository
import app.rooms.RoomsInfoFlowSource
import app.rooms.RoomsInfoRepository
import app.rooms.RoomsUserInfoFlowSource
import app.auth.AuthRepository
import app.auth.LoginFlowSource
import app.auth.UserSession
import app.common.Resource
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.viewModelScope
import app.common.ResourceError
import app.common.ResourceLoading
import app.common.ResourceSuccess

class LoginViewModel(
    val application: Application,
    val authRepository: AuthRepository,
    private val classesRepository: ClassesRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
) : AssignmentDetailsViewModel() {

    private val _errorMessage: MutableLiveData<String> = MutableLiveData()
    val errorMessageData: LiveData<String> = _errorMessage

    val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoadingData: LiveData<Boolean> = _isLoading

    val _errorResId: MutableLiveData<Int> = MutableLiveData()
    val errorResIdData: LiveData<Int> = _errorResId

    val _isSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val isSuccessData: LiveData<Boolean> = _isSuccess

    private val _infoMessage: MutableLiveData<String> = MutableLiveData()
    val infoMessageData: LiveData<String> = _infoMessage

    private val _dialogVisible = MutableStateFlow(false)
    val dialogVisibleData: LiveData<Boolean> = _dialogVisible.asLiveData()

    /**
     * Starts from the saved "remember_me" preference, which is false when absent, and is read once
     * at construction.
     */
    val rememberMe = MutableStateFlow(
        authRepository.preferencesHelper.sharedPreferences.getBoolean("remember_me", false)
    )
    val loginEnabled: LiveData<Boolean> = rememberMe.distinctUntilChanged { old, new ->
        old == new
    }.asLiveData()

    init {
        // Auto-login runs only when the remember flag was saved as true and a non-blank refresh
        // token is stored; otherwise the screen waits for user input.
        val hasToken = rememberMe.value && authRepository.preferencesHelper.getString("refresh_token").isNotBlank()
        if (hasToken) {
            showLoading()
            authRepository.loginState.value = ResourceLoading(false)
            val refreshTokenFlow = LoginFlowSource(authRepository).flow
            // Loading emissions are skipped, so only success or error states reach onEach.
            // Throwing on error sends it into catch below, which clears the remember flag and
            // shows the message through showError.
            refreshTokenFlow.filter { it !is ResourceLoading }.onEach {
                if (it is ResourceSuccess) {
                    // Success continues with the email saved at the last remembered login.
                    loadAppInfo(authRepository.preferencesHelper.getString("remembered_email"))
                }
                if (it is ResourceError) {
                    authRepository.isRememberMe = false
                    throw IllegalStateException(application.getString(R.string.general_error))
                }
            }.catch {
                authRepository.isRememberMe = false
                showError(it.message ?: "")
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Every failure passes through here: it hides the spinner, publishes the message and clears
     * the session, so any error leaves the user signed out. postValue lets it run from the IO
     * dispatcher.
     */
    private fun showError(message: String) {
        _isLoading.postValue(false)
        _errorMessage.postValue(message)
        authRepository.clearSession()
    }

    fun dismissDialog() {
        _dialogVisible.value = false
    }

    /**
     * Verifies that the signed-in account can use the app and then signals success. Any thrown
     * exception lands in the catch and goes through showError, including NoSuchElementException
     * from first() when a flow ends with only loading states.
     */
    fun loadAppInfo(email: String) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Staff accounts are rejected before any lookup.
                if (authRepository.rememberMeInfo.value.userType == "staff") {
                    throw IllegalStateException(application.getString(R.string.staff_error_message))
                }
                if (authRepository.rememberMeInfo.value.isUserAStudent()) {
                    // onEach runs before filter, so an error emission throws at once; first() then
                    // waits for the first non-loading result and stops collecting.
                    ClassesFlowSource(classesRepository, null).flow.onEach {
                        if (it is ResourceError) {
                            throw IllegalStateException(application.getString(R.string.you_dont_have_access_to_any_class))
                        }
                    }.filter { it !is ResourceLoading }.first()
                } else {
                    // The non-null assertion means a success without data fails here and is
                    // reported through the catch.
                    val wards = RoomsInfoFlowSource(roomsInfoRepository).flow.onEach {
                        if (it is ResourceError) {
                            throw IllegalStateException(application.getString(R.string.you_dont_have_access_to_any_class))
                        }
                    }.filter { it !is ResourceLoading }.map { it.data!! }.first()
                    // Every ward needs at least one accessible class
                    for (ward in wards) {
                        ClassesFlowSource(classesRepository, ward.id).flow.onEach {
                            if (it is ResourceError) {
                                throw IllegalStateException(application.getString(R.string.you_dont_have_access_to_any_class))
                            }
                        }.filter { it !is ResourceLoading }.first()
                    }
                    // After every ward passes, classes are scoped to the ward the rooms repository
                    // currently holds.
                    classesRepository.selectWard(roomsInfoRepository.currentWard.value.id)
                }
                // firstOrNull lets this lookup end without a result, in which case the user IDs
                // are left unchanged instead of failing the login.
                val userInfo = RoomsUserInfoFlowSource(roomsInfoRepository).flow.onEach {
                    if (it is ResourceError) {
                        authRepository.isRememberMe = false
                        throw IllegalStateException(application.getString(R.string.rooms_user_info_not_available))
                    }
                }.filter { it !is ResourceLoading }.firstOrNull()
                if (userInfo != null) {
                    authRepository.updateUrnUserId(userInfo.data!!.urnUserId)
                    authRepository.persistUserIds()
                }
                // The email is kept only while the remember box (rememberMe) is checked.
                if (email.isNotBlank() && rememberMe.value) {
                    authRepository.saveRememberedEmail(true, email)
                } else {
                    authRepository.saveRememberedEmail(false, "")
                }
                authRepository.isRememberMe = true
                // Reached only after every check passed; the spinner is hidden before success is
                // posted.
                _isLoading.postValue(false)
                _isSuccess.postValue(true)
            } catch (e: Exception) {
                showError(e.message ?: "")
            }
        }
    }

    fun login(email: String, password: String) {
        if (email.isBlank() || password.isBlank()) {
            // When both fields are blank, the email message wins. Because this uses setValue
            // rather than postValue, it must be called on the main thread.
            _errorMessage.value = application.getString(if (email.isBlank()) R.string.login_email_required else R.string.login_password_required)
            return
        }
        // The trimmed email is used both for the request and for what is later remembered.
        signIn(authRepository.login(email.trim(), password), email.trim())
    }

    fun loginWithToken(token: String) {
        // No email is known for token sign-in, so an empty one is passed on.
        signIn(authRepository.loginWithToken(token), "")
    }

    private fun signIn(session: Flow<Resource<UserSession>>, email: String) {
        showLoading()
        // Each emission of the session flow is handed to a new LoginUserCoroutine; an exception it
        // throws stops collection and is shown through showError.
        session.onEach { LoginUserCoroutine(this, email)(it) }
            .catch { showError(it.message ?: "") }
            .launchIn(viewModelScope)
    }

    fun resetPassword(email: String) {
        if (email.isBlank()) {
            _errorMessage.value = application.getString(R.string.login_email_required)
            return
        }
        // Reset results are handed to ResetPasswordCoroutine one emission at a time.
        authRepository.resetPassword(email.trim()).onEach { ResetPasswordCoroutine(this)(it) }.launchIn(viewModelScope)
    }

    fun showErrorResId(@StringRes resId: Int) {
        // Goes through showError, so a resource-based error also clears the session.
        showError(application.getString(resId))
    }

    fun showLoading() {
        // Skips a repeat post when already loading. value only reflects posts that have been
        // delivered, so a post still pending can be repeated.
        if (_isLoading.value != true)
            _isLoading.postValue(true)
    }

}
