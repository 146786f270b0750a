/*
 * Shows stream posts in a list: each row binding gets the shared StreamsViewModel when its holder
 * is created and its StreamItem when bound. Taps on a row's toggle, description, attachments or
 * show-more views expand or collapse the description and attachments together. Rows are matched by
 * id for identity and by full equality for content.
 */
package streams

import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import items.StreamItem
import streams.databinding.StreamsListItemBinding

class StreamsListAdapter(val viewModel: StreamsViewModel) :
    BaseRecyclerAdapter<StreamItem>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val streamsListItemBinding: StreamsListItemBinding =
            StreamsListItemBinding.inflate(layoutInflater, parent, false)
        streamsListItemBinding.viewModel = viewModel
        return StreamViewHolder(streamsListItemBinding)
    }

    /**
     * A null item leaves whatever post the recycled binding last held.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val streamViewHolder = holder as StreamViewHolder
        val streamItem = getItem(position)
        streamItem?.let {
            streamViewHolder.binding.post = streamItem
        }
    }

    class StreamViewHolder(val binding: StreamsListItemBinding) : BaseViewHolder(binding.root) {

        init {
            binding.toggleButton.setOnClickListener {
                toggleItems()
            }
            binding.descriptionText.setOnClickListener {
                toggleItems()
            }
            binding.attachments.setOnClickListener {
                toggleItems()
            }
            binding.showMoreButton.setOnClickListener {
                toggleItems()
            }
        }

        /**
         * Toggles both parts first and then reads their new state: the button hides when the
         * description is not expandable and the attachments are not collapsible, or when the
         * description is not expanded and the attachments are not showing all items, and shows
         * otherwise.
         */
        fun toggleItems() {
            with(binding) {
                attachments.toggleItems()
                descriptionText.toggle()
                toggleButton.visibility =
                    if (!descriptionText.isExpandable && !attachments.collapsible ||
                        !descriptionText.isExpanded && !attachments.showAllItems
                    ) View.GONE else View.VISIBLE
            }
        }
    }

    class StreamDiffCallback : DiffUtil.ItemCallback<StreamItem>() {

        override fun areContentsTheSame(
            oldItem: StreamItem,
            newItem: StreamItem
        ): Boolean =
            oldItem == newItem


        override fun areItemsTheSame(
            oldItem: StreamItem,
            newItem: StreamItem
        ): Boolean =
            oldItem.id == newItem.id
    }


    /**
     * One shared callback instance serves every adapter built from this class.
     */
    companion object {
        val DIFF_CALLBACK = StreamDiffCallback()
    }
}
