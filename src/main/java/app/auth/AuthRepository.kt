package app.auth

import app.common.Resource
import app.common.ResourceError
import app.common.ResourceLoading
import app.common.ResourceSuccess
import app.common.resourceFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import remote.ApiClient
import status.GradeStatus
import storage.SharedPreferencesManager

/**
 * The signed-in user's session (rooms mode): the server's tokens and the user, kept in the
 * preferences, and whether the user is signed in.
 */
class AuthRepository(private val api: ApiClient, @JvmField val preferencesHelper: SharedPreferencesManager) {

    /** Success(true) once signed in and every check passed; Loading while signing in; else an error. */
    val loginState = MutableStateFlow<Resource<Boolean>>(ResourceError(""))

    /** The signed-in user's type. */
    val userState = MutableStateFlow(GradeStatus(preferencesHelper.getString(USER_TYPE)))
    val rememberMeInfo: StateFlow<GradeStatus> = userState

    /** Sign in with the stored refresh token when the login screen opens. */
    var isRememberMe: Boolean
        get() = preferencesHelper.sharedPreferences.getBoolean(REMEMBER_ME, false)
        set(value) = preferencesHelper.sharedPreferences.edit().putBoolean(REMEMBER_ME, value).apply()

    val token: String?
        get() = preferencesHelper.sharedPreferences.getString(TOKEN, null)

    private var urnUserId = ""
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun login(email: String, password: String): Flow<Resource<UserSession>> =
        sessionFlow { api.send("POST", "login", JSONObject().put("email", email).put("password", password)) }

    /** Signs in with the refresh token stored by the last sign-in. */
    fun refreshToken(): Flow<Resource<UserSession>> =
        sessionFlow { api.send("POST", "token", JSONObject().put("refreshToken", preferencesHelper.getString(REFRESH_TOKEN))) }

    /** Signs in with a token the server gave elsewhere (the web sign-in). */
    fun loginWithToken(token: String): Flow<Resource<UserSession>> =
        sessionFlow { JSONObject().put("token", token).put("user", api.getObject("me", token)).toString() }

    fun resetPassword(email: String): Flow<Resource<Boolean>> = resourceFlow {
        api.send("POST", "password-reset", JSONObject().put("email", email))
        true
    }

    private fun sessionFlow(call: () -> String): Flow<Resource<UserSession>> = resourceFlow {
        val json = JSONObject(call())
        val user = json.getJSONObject("user")
        val session = UserSession(json.getString("token"), json.optString("refreshToken"), user.getLong("id"), user.getString("name"), user.getString("type"))
        preferencesHelper.sharedPreferences.edit().putString(TOKEN, session.token).putString(REFRESH_TOKEN, session.refreshToken)
            .putString(USER_NAME, session.name).putString(USER_TYPE, session.userType).apply()
        userState.value = GradeStatus(session.userType)
        session
    }

    fun setLoading(loading: Boolean) {
        loginState.value = if (loading) ResourceLoading(false) else ResourceError("")
    }

    fun updateUrnUserId(urnUserId: String) {
        this.urnUserId = urnUserId
    }

    /** Stores the user's ids; the sign-in is then complete. */
    fun persistUserIds() {
        preferencesHelper.sharedPreferences.edit().putString(URN_USER_ID, urnUserId).apply()
        loginState.value = ResourceSuccess(true)
    }

    fun saveRememberedEmail(remember: Boolean, email: String) {
        preferencesHelper.sharedPreferences.edit().putString(REMEMBERED_EMAIL, if (remember) email else "").apply()
    }

    /** Signs out: the session is forgotten here and ended on the server, if there is one. */
    fun clearSession() {
        val token = token
        preferencesHelper.sharedPreferences.edit().remove(TOKEN).remove(REFRESH_TOKEN).remove(USER_NAME)
            .remove(USER_TYPE).remove(URN_USER_ID).apply()
        userState.value = GradeStatus()
        loginState.value = ResourceError("")
        if (token != null) {
            scope.launch {
                try {
                    api.send("POST", "logout", JSONObject(), token)
                } catch (e: Exception) {
                    // the session is forgotten here either way; the server ends it when it expires
                }
            }
        }
    }

    companion object {
        const val TOKEN = "session_token"
        const val REFRESH_TOKEN = "refresh_token"
        const val USER_NAME = "user_name"
        const val USER_TYPE = "user_type"
        const val URN_USER_ID = "urn_user_id"
        const val REMEMBER_ME = "remember_me"
        const val REMEMBERED_EMAIL = "remembered_email"
    }
}
