package app.rooms

import app.common.resourceFlow

/**
 * The signed-in user's profile (their urn user id), loaded from the server.
 */
class RoomsUserInfoFlowSource(roomsInfoRepository: RoomsInfoRepository) {
    /**
     * Loading also stores the profile in the repository's profile flow.
     */
    val flow = resourceFlow { roomsInfoRepository.loadProfile() }
}
