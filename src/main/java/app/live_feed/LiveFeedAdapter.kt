/*
 * Lists live feed entries whose rows each hold a media pager. Each holder binds its inflated row
 * once and sets a page margin. On bind it receives the item and a callback that turns a gallery
 * request (string array and index) into navigation through the view model. Binding also sets the
 * pager height from the first media's dimensions.
 */
package app.live_feed

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import app.adapters.AssignmentsAdapter
import app.binding.util.dpToPx
import app.binding.util.ListenerHolder
import app.databinding3.LiveFeedListItemBinding
import app.live_feed.items.LiveFeedItem
import com.branelor.gallery.GalleryActivity
import com.branelor.springdale.R

class LiveFeedAdapter(
    val viewModel: LiveFeedViewModel
) : AssignmentsAdapter<LiveFeedItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LiveFeedItem>() {
            override fun areItemsTheSame(oldItem: LiveFeedItem, newItem: LiveFeedItem) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: LiveFeedItem, newItem: LiveFeedItem) =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val liveFeedHolder = holder as LiveFeedViewHolder
        // Null items are skipped; the callback passes the array and index unchanged to the gallery
        // action.
        getItem(position)?.let { item ->
            liveFeedHolder.bind(item) { array, int ->
                viewModel.navigate(GalleryActivity.toNavDirections(
                    R.id.action_liveFeedFragment_to_liveFeedGalleryActivity,
                    array,
                    int
                ))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LiveFeedViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.live_feed_list_item, parent, false)
        )
    }

    class LiveFeedViewHolder(
        v: View
    ) : RecyclerView.ViewHolder(v) {

        val binding: LiveFeedListItemBinding = LiveFeedListItemBinding.bind(v)

        /**
         * The page transformer does not depend on the item, so it is set once per holder instead
         * of on every bind.
         */
        init {
            binding.pager.setPageTransformer(MarginPageTransformer(12.dpToPx()))
        }

        fun bind(item: LiveFeedItem, onGalleryOpen: (Array<String>, Int) -> Unit) {
            binding.item = item
            // A fresh listener holder on each bind stops a recycled row from keeping the previous
            // item's gallery callback.
            binding.listeners = ListenerHolder<LiveFeedItem>().apply {
                this.onGalleryOpen = onGalleryOpen
            }
            if (item.media.isNotEmpty()) {
                // Pager height follows the first media's aspect ratio at full screen width, kept within 160..400 dp
                item.media.first().run {
                    (Resources.getSystem().displayMetrics.widthPixels / width * height).toInt()
                }.run {
                    // For example, a 1080 px wide screen and media with width 540 and height 300
                    // give 1080 / 540 * 300 = 600 px, which is kept only if it lies between
                    // 160.dpToPx() and 400.dpToPx().
                    if (this > 400.dpToPx()) {
                        400.dpToPx()
                    } else if (this < 160.dpToPx()) {
                        160.dpToPx()
                    } else {
                        this
                    }
                }.also {
                    binding.pager.layoutParams =
                        ConstraintLayout.LayoutParams(-1, it)
                }
            }
        }
    }
}
