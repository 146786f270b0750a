package app.classsection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.Event
import app.posts.tabs.TabItem
import classes.PostCategory
import com.branelor.springdale.R

/**
 * The menu of one class's sections: streams, assignments, messages and class info. A row click
 * selects its category and posts [clickEvent]; the close button posts [clickEvent] alone.
 */
class ClassSectionMenuViewModel : AssignmentDetailsViewModel() {

    val tabs: LiveData<List<TabItem>> = MutableLiveData(
        listOf(
            TabItem(R.string.streams, R.drawable.ic_streams, 0, PostCategory.STREAMS),
            TabItem(R.string.assignments, R.drawable.ic_assignments, 1, PostCategory.ASSIGNMENT),
            TabItem(R.string.messages, R.drawable.ic_messages, 2, PostCategory.MESSAGE),
            TabItem(R.string.class_info, R.drawable.ic_class_info, 3, PostCategory.CLASS_INFO),
        )
    )

    @JvmField
    val typeSelector = TypeSelector()

    @JvmField
    val clickEvent = MutableLiveData<Event<Any>>()

    /** The category picked in the menu, taken once. */
    class TypeSelector {
        private var selected: PostCategory? = null

        fun select(category: PostCategory) {
            selected = category
        }

        fun take(): PostCategory? = selected.also { selected = null }
    }
}
