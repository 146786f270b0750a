package app.classes.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.Event
import app.classes.ClassesRepository
import app.rooms.RoomsInfoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import model.ClassMenuUi
import status.GradeStatus
import ward.WardItem

/** The classes menu's rows and view model, under the names the menu's Kotlin files use. */
typealias ClassMenu = ClassMenuUi
typealias ClassesViewModel = MenuViewModel

/**
 * The classes menu: the signed-in user's classes (a parent's: those of the selected ward); picking
 * one makes it the current course and closes the menu.
 */
class MenuViewModel(
    @JvmField val classesRepository: ClassesRepository,
    authRepository: AuthRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
) : AssignmentDetailsViewModel() {

    /**
     * Each course becomes a row keyed by its id as text. The list follows the repository's
     * classes, so emptying them after a failed ward switch empties the menu.
     */
    @JvmField
    val classMenuItems: LiveData<List<ClassMenuUi>> = classesRepository.classes
        .map { courses -> courses.map { ClassMenuUi(it.id.toString(), it.name) } }
        .asLiveData()

    @JvmField
    val gradeStatus: LiveData<GradeStatus> = authRepository.userState.asLiveData()

    @JvmField
    val selectedWard: LiveData<WardItem> = roomsInfoRepository.currentWard.asLiveData()

    /** Read when the ward picker opens, so it holds the wards whether observed or not. */
    @JvmField
    val wards = MutableLiveData<List<WardItem>>(roomsInfoRepository.rooms.value)

    @JvmField
    val closeMenuEvent = MutableLiveData<Event<Any>>()

    init {
        // Keeps wards current for as long as the view model lives; the collection stops when
        // viewModelScope is cancelled.
        viewModelScope.launch { roomsInfoRepository.rooms.collect { wards.value = it } }
    }

    /** Shows the classes of [ward]. */
    fun selectWard(ward: WardItem) {
        // Set on the calling thread before the load starts, so the chosen ward shows even if its
        // classes fail to load.
        roomsInfoRepository.currentWard.value = ward
        viewModelScope.launch(Dispatchers.IO) {
            try {
                classesRepository.selectWard(ward.id)
            } catch (e: Exception) {
                // A failed load shows no classes rather than the previous ward's.
                classesRepository.classes.value = emptyList()
            }
        }
    }

    /**
     * Back and close post the same event, so both close the menu the same way.
     */
    fun onBackButtonClick() {
        closeMenuEvent.value = Event(Any())
    }

    fun onCloseButtonClick() {
        closeMenuEvent.value = Event(Any())
    }
}
