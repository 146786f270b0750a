package app.rooms

import app.auth.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import remote.ApiClient
import ward.WardItem

/**
 * The signed-in user's rooms information: the user's profile, a parent's children (wards) and the
 * ward whose classes are shown.
 */
class RoomsInfoRepository(private val api: ApiClient, private val authRepository: AuthRepository) {
    val profile = MutableStateFlow(ProfileData())
    val rooms = MutableStateFlow<List<WardItem>>(emptyList())
    val currentWard = MutableStateFlow(WardItem())
    /** The ward whose classes are shown, as a screen reads it when it opens. */
    val roomsInfo: StateFlow<WardItem> get() = currentWard
    /** The same, as log out resets it. */
    val selectedClass get() = currentWard

    /** Loads the wards; the current ward stays if it is still one of them, else the first is current. */
    fun loadWards(): List<WardItem> {
        val array = api.getArray("wards", authRepository.token)
        // Each ward needs both id and name; if either is missing, getString throws and nothing is
        // stored.
        val list = (0 until array.length()).map { array.getJSONObject(it).run { WardItem(getString("id"), getString("name")) } }
        rooms.value = list
        // The current ward is kept by id across reloads. An empty list leaves an empty WardItem as
        // the current ward.
        currentWard.value = list.firstOrNull { it.id == currentWard.value.id } ?: list.firstOrNull() ?: WardItem()
        return list
    }

    /**
     * The profile flow is set only after both fields were read.
     */
    fun loadProfile(): ProfileData =
        api.getObject("me", authRepository.token).run { ProfileData(getString("urnUserId"), getString("name")) }
            .also { profile.value = it }

    /** The signed-in user as rooms mode knows them. */
    data class ProfileData(val urnUserId: String = "", val name: String = "")
}
