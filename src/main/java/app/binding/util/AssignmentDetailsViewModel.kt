package app.binding.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections

/**
 * The base of the screens' view models: a screen's [BaseFragment] performs the navigation that its
 * view model asks for ([uiEvents]).
 */
open class AssignmentDetailsViewModel : ViewModel() {
    @JvmField
    val uiEvents = MutableLiveData<Event<UiEvents>>()

    fun navigate(directions: NavDirections) {
        // Wrapped in an Event so the navigation runs once. It must be called on the main thread,
        // as LiveData.setValue requires.
        uiEvents.value = Event(UiEvents.NavigateDirections(directions))
    }
}
