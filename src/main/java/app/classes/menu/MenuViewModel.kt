package app.classes.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.Event
import app.classes.ClassesRepository
import kotlinx.coroutines.flow.map
import model.ClassMenuUi

/** The classes menu's rows and view model, under the names the menu's Kotlin files use. */
typealias ClassMenu = ClassMenuUi
typealias ClassesViewModel = MenuViewModel

/**
 * The classes menu: the signed-in user's classes; picking one makes it the current course and
 * closes the menu.
 */
class MenuViewModel(@JvmField val classesRepository: ClassesRepository) : AssignmentDetailsViewModel() {

    val classMenuItems: LiveData<List<ClassMenuUi>> = classesRepository.courses
        .map { courses -> courses.map { ClassMenuUi(it.id.toString(), it.name) } }
        .asLiveData()

    @JvmField
    val closeMenuEvent = MutableLiveData<Event<Any>>()

    fun onBackButtonClick() {
        closeMenuEvent.value = Event(Any())
    }

    fun onCloseButtonClick() {
        closeMenuEvent.value = Event(Any())
    }
}
