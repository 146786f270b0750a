/*
 * Runs in one of two modes, fixed by which constructor is used: an image gallery over an array of
 * URLs loaded through Glide, or an event list with one extra See All cell at the end. The private
 * type field records the mode, and every override switches on it, so counts, view types and
 * holders always come from the same mode. In gallery mode only listOfImages and glideRequests are
 * set. In event mode only viewModel and setItems are set, and the lateinit array is never read.
 */
package app.home.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.EventItemBinding
import app.databinding3.EventsHeaderBinding as SeeAllItemBinding
import app.events.EventItem
import app.gallery.GalleryImageTarget
import app.gallery.GalleryViewHolder
import app.binding2.GalleryItemBinding
import com.bumptech.glide.RequestManager as GlideRequests
import com.branelor.springdale.R

class EventsGalleryAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private var viewModel: EventsViewModel? = null

    private var setItems: List<EventItem> = mutableListOf()

    private lateinit var listOfImages: Array<String>
    private var glideRequests: GlideRequests? = null

    private var type: Int? = null

    constructor(listOfImages: Array<String>, glideRequests: GlideRequests?) {
        this.listOfImages = listOfImages
        this.glideRequests = glideRequests
        type = 1
    }

    constructor(viewModel: EventsViewModel, list: List<EventItem>) {
        this.viewModel = viewModel
        this.setItems = list
        type = 0
    }

    /**
     * Gallery mode has a single view type, 0, which onCreateViewHolder ignores. In event mode the
     * last position is the See All cell: with 3 events itemCount is 4, positions 0 to 2 are
     * events, and position 3 uses the see-all layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            1 -> {
                0
            }
            else -> {
                if (position == itemCount - 1) {
                    R.layout.events_home_feed_see_all_item
                } else {
                    R.layout.events_home_feed_list_item
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return when (type) {
            1 -> {
                listOfImages.size
            }
            else -> {
                /* Need to add a see all item */
                setItems.size + 1 //add 1 whilst adding the See All item
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            1 -> {
                val itemHolder = holder as GalleryViewHolder
                val url = listOfImages[position]
                // Loads the URL as a bitmap into a GalleryImageTarget built from the holder. A
                // null glideRequests passed to the constructor fails here with a
                // NullPointerException.
                glideRequests!!
                    .asBitmap()
                    .load(url)
                    .into(GalleryImageTarget(itemHolder, itemHolder.binding.image))
            }
            else -> {
                // Only event holders receive data. The See All holder gets nothing per position,
                // since its view model is set when it is inflated, and this also keeps setItems
                // from being indexed at its own size.
                if (holder is DateTimePickerListener) {
                    val item = setItems[position]
                    holder.binding.event = item
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            1 -> {
                val binding: GalleryItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.gallery_item,
                    parent,
                    false,
                )
                return GalleryViewHolder(binding)
            }
            else -> {
                if (viewType == R.layout.events_home_feed_see_all_item) {
                    val itemBinding = SeeAllItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                    itemBinding.viewModel = viewModel
                    return DropdownClickListener(itemBinding)
                } else {
                    val itemBinding = EventItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                    itemBinding.viewModel = viewModel
                    return DateTimePickerListener(itemBinding)
                }
            }
        }
    }
}
