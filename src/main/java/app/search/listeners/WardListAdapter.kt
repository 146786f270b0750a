/*
 * Lists wards as radio rows. A row is checked when its id equals selectedId, and a tap hands the
 * row's ward to SearchClickListener along with this adapter. Updates are diffed by id, then by
 * equality.
 */
package app.search.listeners

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import app.binding.RadioItemBase

import ward.WardItem

class WardListAdapter(
    val selectedId: String,
    val onWardSelected: (WardItem) -> Unit
) : ListAdapter<WardItem, WardViewHolder>(
    DIFF_CALLBACK
) {

    companion object {
        private val DIFF_CALLBACK = WardDiffCallback()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WardViewHolder {
        return WardViewHolder(
            RadioItemBase.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: WardViewHolder, position: Int) {
        val item = getItem(position)
        // selectedId is fixed when the adapter is built, so showing a different selection needs a
        // new adapter.
        val isSelected = item.id == selectedId
        holder.binding.setWardItem(item)
        holder.binding.setChecked(isSelected)
        // The listener is replaced on every bind so that a recycled row reports the ward it now
        // shows.
        holder.itemView.setOnClickListener(
            SearchClickListener(this, item)
        )
    }

    private class WardDiffCallback : DiffUtil.ItemCallback<WardItem>() {
        /**
         * Rows with the same id count as the same row, so content changes update in place.
         */
        override fun areItemsTheSame(oldItem: WardItem, newItem: WardItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: WardItem, newItem: WardItem): Boolean {
            return oldItem == newItem
        }
    }
}
