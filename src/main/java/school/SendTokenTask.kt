package school

/**
 * Tells the school's server this device's push token, so its pushes reach the device.
 */
suspend fun SendTokenTask(token: String, schoolApplicationRepository: SchoolApplicationRepository) {
    // A failed send is not caught here; it reaches the caller.
    schoolApplicationRepository.sendPushToken(token)
}
