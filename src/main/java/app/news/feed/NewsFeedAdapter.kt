/*
 * Shows a mixed feed of live feed entries and news articles, and turns taps into navigation
 * requests on CombinedFeedViewModel. Each item's layout id is its view type: LiveFeedItem rows get
 * a plainly inflated LiveFeedViewHolder, and every other item gets a data-bound NewsViewHolder.
 * Binding casts the item to the type its holder expects. It then hands the holder a callback that
 * builds NavDirections and passes them to viewModel.navigate.
 */
package app.news.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AssignmentsAdapter
import app.feed.FeedItem
import app.live_feed.LiveFeedAdapter
import app.live_feed.items.LiveFeedItem
import app.news.NewsViewHolder
import app.news.databinding.NewsListItemBinding
import com.branelor.gallery.GalleryActivity
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.springdale.R

class NewsFeedAdapter(private val viewModel: CombinedFeedViewModel) :
    AssignmentsAdapter<FeedItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    override fun getItemViewType(position: Int): Int {
        // Anything that is not a LiveFeedItem takes the news layout, so the bind step expects each
        // such item to be a NewsUI.
        return when (getItem(position)) {
            is LiveFeedItem -> R.layout.live_feed_list_item
            else -> R.layout.news_list_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: NewsListItemBinding

        // Live feed rows skip data binding and inflate the layout as a plain view, so binding
        // stays unassigned on that path.
        return if (viewType == R.layout.live_feed_list_item) {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            LiveFeedAdapter.LiveFeedViewHolder(view)
        } else {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), viewType, parent, false
            )
            NewsViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NewsViewHolder -> {
                // A null item is skipped, leaving the holder as it was last bound.
                val item: NewsUI? = getItem(position) as NewsUI?
                if (item != null) {
                    // The callback receives the tapped article and wraps it in a details action,
                    // whose arguments bundle carries it to the next screen.
                    holder.bind(item) {
                        val action =
                            CombinedFeedFragmentDirections.actionCombinedFeedToNewsDetailsFragment(
                                it
                            )
                        viewModel.navigate(action)
                    }
                }
            }

            is LiveFeedAdapter.LiveFeedViewHolder -> {
                val item: LiveFeedItem? = getItem(position) as LiveFeedItem?
                if (item != null) {
                    // The gallery directions are built from the photo url and image position that
                    // the holder reports for the tap.
                    holder.bind(item) { photoUrl, imagePos ->
                        val action = GalleryActivity.toNavDirections(
                            R.id.action_combinedFeed_to_galleryActivity,
                            photoUrl,
                            imagePos
                        )
                        viewModel.navigate(action)
                    }
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<FeedItem>() {
                override fun areItemsTheSame(
                    oldItem: FeedItem,
                    newItem: FeedItem
                ): Boolean = oldItem.baseId == newItem.baseId

                override fun areContentsTheSame(
                    oldItem: FeedItem,
                    newItem: FeedItem
                ): Boolean =
                    oldItem == newItem
            }
    }
}
