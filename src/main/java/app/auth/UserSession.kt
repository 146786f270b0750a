package app.auth

/**
 * A sign-in's result: the server's tokens and the user.
 */
data class UserSession(val token: String, val refreshToken: String, val userId: Long, val name: String, val userType: String)
