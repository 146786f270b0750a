/*
 * Adapts the selection list so that items with id 0 render as section headers and all other items
 * render as checkbox-style rows or radio rows. The view type is the layout resource id from
 * getItemViewType, and onCreateViewHolder maps it back to a holder. onCreateViewHolder reads
 * viewModel.radioButtons to choose the row style. Every row binding receives the shared view
 * model, so rows read and change selection through it rather than through the adapter.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import com.branelor.springdale.R
import app.extensions.isTrue
import feeds.IdName
import selectionbinding.SelectionDialogListHeaderBinding
import selectionbinding.SelectionDialogListItemBinding
import selectionbinding.SelectionDialogRadioListItemBinding

class SelectionDialogAdapter(
    private val viewModel: NewsViewHolder
) : BaseRecyclerAdapter<IdName>(diffCallback) {

    companion object {
        /**
         * Items match by id, and contents are compared with IdName equality. Because every header
         * has id 0, DiffUtil treats any two headers as the same item and tells them apart only
         * through the contents check.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<IdName>() {
            override fun areItemsTheSame(oldItem: IdName, newItem: IdName) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: IdName, newItem: IdName) =
                oldItem == newItem
        }
    }

    /**
     * The layout id doubles as the view type: an item with id 0 gives the header layout, and an
     * item with id 42 gives the list item layout.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position).let {
            // Items with id 0 are shown as section headers
            if (it.id == 0L) {
                R.layout.selection_dialog_list_header
            } else {
                R.layout.selection_dialog_list_item
            }
        }

    /**
     * Every holder type gets the same IdName at this position. Only the item is bound here,
     * because the view model was set when the holder was created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ListItemViewHolder -> holder.binding.item = getItem(position)
            is RadioListItemViewHolder -> holder.binding.item = getItem(position)
            is HeaderViewHolder -> holder.binding.item = getItem(position)
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            R.layout.selection_dialog_list_item -> {
                // Radio rows share the list-item view type, so the value of radioButtons when a
                // holder is created decides its style. Holders that are recycled keep the style
                // they were created with.
                if (viewModel.radioButtons.value.isTrue()) {
                    RadioListItemViewHolder(
                        SelectionDialogRadioListItemBinding.inflate(
                            LayoutInflater.from(group.context),
                            group,
                            false
                        ).apply {
                            this.viewModel = this@SelectionDialogAdapter.viewModel
                        }
                    )
                } else {
                    ListItemViewHolder(
                        SelectionDialogListItemBinding.inflate(
                            LayoutInflater.from(group.context),
                            group,
                            false
                        ).apply {
                            this.viewModel = this@SelectionDialogAdapter.viewModel
                        }
                    )
                }
            }
            R.layout.selection_dialog_list_header -> {
                HeaderViewHolder(
                    SelectionDialogListHeaderBinding.inflate(
                        LayoutInflater.from(group.context),
                        group,
                        false
                    ).apply {
                        this.viewModel = this@SelectionDialogAdapter.viewModel
                    }
                )
            }
            else -> throw IllegalStateException()
        }
}
