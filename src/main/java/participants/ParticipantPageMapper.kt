package participants

import app.rooms.mapping.RoomsFunction
import participantdto.ParticipantResponse
import recipientmodels.RecipientModel

/** Maps a page of the server's people to recipient models (RoomsFunction kind 7). */
class ParticipantPageMapper {
    @JvmField
    val mapper = RoomsFunction(this)

    /**
     * Unchecked cast: RoomsFunction kind 7 must hand back recipient models, or callers fail later
     * on an element.
     */
    @Suppress("UNCHECKED_CAST")
    fun map(page: List<ParticipantResponse?>): List<RecipientModel> = mapper.apply(page) as List<RecipientModel>
}
