package notifications

import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.springdale.R
import items.ExpandableTextItem

/**
 * kind selects what t holds: 0 the last load's failure (null once a load succeeds), 1 the
 * section's notifications, 2 whether they are loading.
 */
class NotificationsObserver(private val fragment: NotificationsFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val binding = fragment.requireBinding()
        when (kind) {
            0 -> {
                // The failure shows in the empty text; the rows already shown are kept.
                val error = t as String? ?: return
                binding.tvEmptyResults.text = error
                binding.tvEmptyResults.visibility = View.VISIBLE
            }
            1 -> {
                // Kind 1 must only observe the notifications stream, or this cast fails.
                val items = t as PagedList<ExpandableTextItem>
                fragment.adapter.submitList(items)
                // A loaded list puts the no-notifications text back over any earlier failure
                // message; that text shows only while the list has no rows.
                binding.tvEmptyResults.setText(R.string.notifications_empty)
                binding.tvEmptyResults.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
            else -> binding.swipeRefreshLayout.isRefreshing = t as Boolean
        }
    }
}
