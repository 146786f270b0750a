package app.auth

/**
 * The automatic sign-in: the stored refresh token exchanged for a new session.
 */
class LoginFlowSource(authRepository: AuthRepository) {
    /**
     * Made once when this source is built, from the refresh token of the last sign-in.
     */
    val flow = authRepository.refreshToken()
}
