/*
 * Shows ExpandableTextItem entries in a RecyclerView, each in a data-bound notifications_list_item
 * row. A shared diff callback uses equality both to match items and to compare their contents, so
 * any edited item counts as a removal plus an insertion, not an in-place change.
 * onCreateViewHolder always builds a NotificationViewHolder, and onBindViewHolder depends on that
 * when it casts.
 */
package notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.views.ExpandableTextBindingBase
import com.branelor.springdale.R
import items.ExpandableTextItem
import app.adapters.AssignmentsAdapter

class NotificationsAdapter : AssignmentsAdapter<ExpandableTextItem, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * A single callback instance in the companion is shared by every adapter instance.
         */
        val diffCallback = NotificationDiffCallback()
    }

    class NotificationDiffCallback : DiffUtil.ItemCallback<ExpandableTextItem>() {
        override fun areItemsTheSame(oldItem: ExpandableTextItem, newItem: ExpandableTextItem): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: ExpandableTextItem, newItem: ExpandableTextItem): Boolean = oldItem == newItem
    }

    class NotificationViewHolder(val binding: ExpandableTextBindingBase) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The cast holds because onCreateViewHolder creates only NotificationViewHolder.
         */
        val holder = holder as NotificationViewHolder
        val notification = getItem(position)
        /**
         * A null item leaves the row bound to its previous data.
         */
        notification?.let {
            holder.binding.item = it
            // Applies the binding now rather than on the next frame, so a recycled row never draws
            // its old item.
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NotificationViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.notifications_list_item, parent, false))
    }
}
