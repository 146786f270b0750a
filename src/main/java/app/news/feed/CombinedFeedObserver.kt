package app.news.feed

import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.feed.FeedItem
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.springdale.R

/**
 * kind selects what t holds: 0 the school's header, 1 the feed's rows, 2 whether it is loading,
 * 3 the last load's failure.
 */
class CombinedFeedObserver(private val fragment: CombinedFeedFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val binding = fragment.requireBinding()
        when (kind) {
            // A new school (or the first one) loads its feed.
            0 -> fragment.viewModel.refresh()
            1 -> {
                // Unchecked cast: kind 1 must observe the feed's paged list.
                val items = t as PagedList<FeedItem>
                fragment.adapter.submitList(items)
                // Puts back the empty text, which a failure under kind 3 may have replaced.
                binding.emptyText.setText(R.string.combined_feed_empty)
                // The empty text shows only when the list has no rows.
                binding.emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
            // t must be a non-null Boolean here.
            2 -> binding.swipeRefresh.isRefreshing = t as Boolean
            else -> {
                val error = t as String?
                // A failure shows in place of the list only when there are no rows to keep.
                if (error != null && fragment.adapter.currentList.isNullOrEmpty()) {
                    binding.emptyText.text = error
                    binding.emptyText.visibility = View.VISIBLE
                }
            }
        }
    }
}
