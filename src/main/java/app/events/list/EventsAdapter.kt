/*
 * Shows EventItem rows in a RecyclerView. onCreateViewHolder inflates events_list_item into an
 * EventViewHolder. onBindViewHolder then gives that row's data binding the item and the shared
 * view model, and attaches a click listener. DIFF_CALLBACK lets the base adapter match rows by id
 * and redraw a row only when the old and new items are no longer equal.
 */
package app.events.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AssignmentsAdapter
import app.athletics.ui.AthleticClickListener
import app.events.binding.EventsListItemBinding
import app.events.EventItem
import com.branelor.springdale.R

class EventsAdapter(val viewModel: EventsViewModel, val recyclerView: RecyclerView) :
    AssignmentsAdapter<EventItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<EventItem>() {
            override fun areContentsTheSame(oldItem: EventItem, newItem: EventItem): Boolean = oldItem == newItem
            // Rows whose items share an id count as the same row, so a changed event updates in
            // place instead of being removed and re-inserted.
            override fun areItemsTheSame(oldItem: EventItem, newItem: EventItem): Boolean = oldItem.id == newItem.id
        }
    }

    class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: EventsListItemBinding

        init {
            binding = EventsListItemBinding.bind(view)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only EventViewHolder instances.
        val holder = viewHolder as EventViewHolder
        val item = getItem(position)
        // getItem may return null; such a row is left unbound and keeps whatever a recycled view
        // showed before.
        item?.let {
            holder.binding.item = it
            holder.binding.viewModel = viewModel
            // A new listener is set on each bind so it refers to the current item and holder, not
            // to those the recycled view was last bound to.
            holder.itemView.setOnClickListener(
                AthleticClickListener(
                    this,
                    it,
                    holder
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.events_list_item, parent, false)
        return EventViewHolder(view)
    }
}
