package app.classsection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.Event
import app.posts.tabs.PostTabMapper
import app.posts.tabs.TabItem
import classes.PostCategory
import posts.Post

/**
 * The menu of one class's sections: streams, assignments, messages and class info. A row click
 * selects its category and posts [clickEvent]; the close button posts [clickEvent] alone.
 */
class ClassSectionMenuViewModel : AssignmentDetailsViewModel() {

    /**
     * The order is fixed: each tab's position is its index here, from 0 (streams) to 3 (class
     * info).
     */
    val tabs: LiveData<List<TabItem>> = MutableLiveData(
        listOf(PostCategory.STREAMS, PostCategory.ASSIGNMENT, PostCategory.MESSAGE, PostCategory.CLASS_INFO)
            .mapIndexed { position, category -> PostTabMapper().toTabItem(Post(category), position) }
    )

    @JvmField
    val typeSelector = TypeSelector()

    @JvmField
    val clickEvent = MutableLiveData<Event<Any>>()

    /** The category picked in the menu, taken once. */
    class TypeSelector {
        // Null until a row is clicked, and again after each take().
        private var selected: PostCategory? = null

        fun select(category: PostCategory) {
            selected = category
        }

        // Gives the pick and clears it, so a second take() returns null until the next select().
        fun take(): PostCategory? = selected.also { selected = null }
    }
}
