/*
 * Feeds a list of EventsCollection items into a RecyclerView through data binding, and uses a diff
 * callback to decide which rows change. Each new row inflates DiningListItemBinding, gets the
 * adapter's shared viewModel and two text appearance styles. Binding a position pushes that item
 * into the row and applies it at once. Window attach and detach events are passed on to the
 * holder.
 */
package app.dining

import app.adapters.AssignmentsAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.branelor.springdale.R
import dining.databinding.DiningListItemBinding
import dining.EventsCollection

class DiningListAdapter(
    val viewModel: DiningViewModel
) : AssignmentsAdapter<EventsCollection, DiningViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows are matched by id. A matched row is rebound only when == reports that the old and
         * new item differ.
         */
        val diffCallback = object : DiffUtil.ItemCallback<EventsCollection>() {
            override fun areItemsTheSame(
                oldItem: EventsCollection,
                newItem: EventsCollection
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: EventsCollection,
                newItem: EventsCollection
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: DiningViewHolder, position: Int) {
        val eventData = getItem(position)
        holder.binder.setItem(eventData)
        // Applies the new item right away rather than on the next frame, so a recycled row does
        // not briefly show the previous item's values.
        holder.binder.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiningViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = DiningListItemBinding.inflate(inflater, parent, false)

        // Every row gets the same viewModel that was passed to the adapter.
        itemView.setViewModel(viewModel)

        itemView.setSelectedTextAppearance(R.style.TextAppearance_Branelor_H4)

        itemView.setDefaultTextAppearance(R.style.TextAppearance_Branelor_Body1)
        return DiningViewHolder(itemView)
    }

    override fun onViewAttachedToWindow(holder: DiningViewHolder) {
        holder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: DiningViewHolder) {
        holder.onDetach()
    }
}
