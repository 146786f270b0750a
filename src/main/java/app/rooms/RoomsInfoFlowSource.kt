package app.rooms

import app.common.resourceFlow

/**
 * The signed-in parent's wards, loaded from the server.
 */
class RoomsInfoFlowSource(roomsInfoRepository: RoomsInfoRepository) {
    /**
     * Loading also replaces the repository's rooms and current ward.
     */
    val flow = resourceFlow { roomsInfoRepository.loadWards() }
}
