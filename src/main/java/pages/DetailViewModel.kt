package pages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.binding.util.AssignmentDetailsViewModel
import app.content.ContentRepository
import app.schools.dynamic.models.AlertItem
import app.schools.dynamic.models.AthleticsHeader
import items.ListItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * A pages section: its web pages, one tab each (tabs show for two pages or more); the selected
 * tab's page loads in the web view.
 */
class DetailViewModel(private val contentRepository: ContentRepository) : AssignmentDetailsViewModel() {

    @JvmField
    val header: LiveData<AthleticsHeader> = contentRepository.school.filterNotNull().asLiveData()

    /** The section shown; its title is the toolbar's. */
    @JvmField
    val alert: LiveData<AlertItem> = contentRepository.currentSection

    @JvmField
    val items = MutableLiveData<List<ListItem>>()

    /** Whether the status text shows: the section has no pages, or they could not be loaded. */
    @JvmField
    val isVisible = MutableLiveData(false)

    val webPagePageActionItemStream: LiveData<List<ListItem>> = items

    val tabLayoutVisibilityStream: LiveData<Boolean> = items.map { it.size > 1 }

    val urlStringStream = MutableLiveData<String>()

    init {
        // Pages load only if a section is set when the view model is made; otherwise items never
        // gets a value.
        alert.value?.let { section ->
            viewModelScope.launch {
                try {
                    val pages = contentRepository.loadPages(section.id)
                    items.value = pages
                    // A section with no pages shows the status text, just as a failure does.
                    isVisible.value = pages.isEmpty()
                } catch (e: Exception) {
                    // A failure leaves items as they were and only shows the status text.
                    isVisible.value = true
                }
            }
        }
    }

    /**
     * A position past the list, or no pages yet, leaves the loaded page unchanged.
     */
    fun onTabSelected(position: Int) {
        items.value?.getOrNull(position)?.let { urlStringStream.value = it.url }
    }
}
