package app.sections

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.springdale.R

/**
 * The sections menu's way to the section settings screen, with the screen's title.
 */
class SectionsFragmentDirections private constructor() {

    /**
     * As a data class, two directions with the same title are equal.
     */
    private data class FromSectionsToSectionSettings(val title: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_sections_to_section_settings

        /**
         * The key "title" must match the argument name the destination reads.
         */
        override fun getArguments(): Bundle = Bundle().apply { putString("title", title) }
    }

    companion object {
        fun fromSectionsToSectionSettings(title: String): NavDirections = FromSectionsToSectionSettings(title)
    }
}
