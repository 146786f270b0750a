package app.binding.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections

/**
 * The base of the screens' view models: a screen's [BaseFragment] performs the navigation that its
 * view model asks for.
 */
open class AssignmentDetailsViewModel : ViewModel() {
    private val navigationEventMutable = MutableLiveData<Event<NavDirections>>()
    val navigationEvent: LiveData<Event<NavDirections>> = navigationEventMutable

    fun navigate(directions: NavDirections) {
        navigationEventMutable.value = Event(directions)
    }
}
