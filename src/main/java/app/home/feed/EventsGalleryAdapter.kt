package app.home.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.EventItemBinding
import app.databinding3.EventsHeaderBinding as SeeAllItemBinding
import app.events.EventItem
import com.branelor.springdale.R

/**
 * Serves two modes chosen by constructor: type 1 shows a plain image gallery, type 0 shows events
 * followed by a trailing See All cell.
 */
class EventsGalleryAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private var viewModel: EventsViewModel? = null

    private var setItems: List<EventItem> = mutableListOf()

    private var type: Int? = null

    constructor(viewModel: EventsViewModel, list: List<EventItem>) {
        this.viewModel = viewModel
        this.setItems = list
        type = 0
    }

    override fun getItemViewType(position: Int): Int {
        return when (type) {
            1 -> {
                0
            }
            else -> {
                // The last position is always the See All cell; e.g. 3 events give positions 0 to
                // 2 as events and 3 as See All.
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
            else -> {
                /* Need to add a see all item */
                setItems.size + 1 //add 1 whilst adding the See All item
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            else -> {
                // The See All holder is skipped here; indexing setItems at the last position would
                // be out of bounds.
                if (holder is DateTimePickerListener) {
                    val item = setItems[position]
                    holder.binding.event = item
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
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
