package app.sections

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.binding.util.AssignmentDetailsViewModel
import app.content.ContentRepository
import app.schools.dynamic.models.AlertItem
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The sections menu: the active school's sections, whether loading them failed, and the event that
 * closes the menu.
 */
class SectionsViewModel(@JvmField val contentRepository: ContentRepository) : AssignmentDetailsViewModel() {

    val sectionsList: LiveData<List<AlertItem>> = contentRepository.sectionsState.map { it.sections }.asLiveData()

    val errors: LiveData<Boolean> = MutableLiveData(false)

    @JvmField
    val closeMenuEvent = MutableLiveData<Any>()

    init {
        // Sections already held by the repository show without a new request.
        if (contentRepository.sectionsState.value.sections.isEmpty()) loadSections()
    }

    /** Loads the active school again, and with it its sections. */
    fun loadSections() {
        viewModelScope.launch {
            (errors as MutableLiveData).value = try {
                // Sections come with the school load; there is no separate sections request.
                contentRepository.loadSchool()
                false
            } catch (e: Exception) {
                true
            }
        }
    }
}
