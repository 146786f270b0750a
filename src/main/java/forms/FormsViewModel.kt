package forms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.Event
import app.classes.menu.ObserverDispatcher
import app.common.Resource
import formdata.FormEntry
import formsdata.FormQuery
import formsdata.FormsRepository
import kotlinx.coroutines.launch

/**
 * The form of the open forms section: loaded by its key (the section's url) and sent with the
 * answers; [sendStatus] tells how the last sending went.
 */
class FormsViewModel(@JvmField val repository: FormsRepository) : AssignmentDetailsViewModel() {

    /** The key of the form to show. */
    val formUrl = MutableLiveData<String>()

    /** The id of the loaded form, or null without one. */
    @JvmField
    val selectedFormId = MutableLiveData<Long?>()

    /** Each new key loads its form. */
    val form: LiveData<FormEntry> = formUrl.switchMap { FormQuery(repository, it).flow.asLiveData() }

    /** Set once each time a sending starts. */
    val sendStarted = MutableLiveData<Event<Boolean>>()

    val sendStatus = MutableLiveData<Resource<*>>()

    private val formObserver = ObserverDispatcher(this)

    init {
        // observeForever keeps form active without a lifecycle, so each new formUrl loads; the
        // observer is removed in onCleared.
        form.observeForever(formObserver)
    }

    fun submit(formId: Long?, values: Map<String, Any>) {
        sendStarted.value = Event(true)
        // Loading is set before the coroutine starts, so observers see it at once.
        sendStatus.value = Resource.Loading<Unit>()
        viewModelScope.launch {
            sendStatus.value = try {
                repository.submit(formId, values)
                Resource.ResourceSuccess(Unit)
            } catch (e: Exception) {
                // Any failure becomes an error with its message, or the exception's text when it
                // has none.
                Resource.ResourceError<Unit>(e.message ?: e.toString())
            }
        }
    }

    override fun onCleared() {
        form.removeObserver(formObserver)
    }
}
