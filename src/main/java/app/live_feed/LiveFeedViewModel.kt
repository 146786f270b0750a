package app.live_feed

import androidx.lifecycle.LiveData
import app.binding.util.AssignmentDetailsViewModel
import app.content.ContentRepository
import app.schools.dynamic.models.AlertItem

/**
 * The live feed screen's view model: the section the main screen has selected and its posts; its
 * rows ask it to navigate (to the gallery).
 */
class LiveFeedViewModel(private val contentRepository: ContentRepository) : AssignmentDetailsViewModel() {

    /** The selected section (the live feed). */
    @JvmField
    val events: LiveData<AlertItem> = contentRepository.currentSection
}
