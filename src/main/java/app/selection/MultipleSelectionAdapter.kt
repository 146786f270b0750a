package app.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.athletics.ui.AthleticClickListener
import app.databinding.forms.CardCheckBoxItemBinding
import app.databinding.forms.CheckBoxItemBinding
import app.forms.FormItem
import app.forms.ItemModel
import com.branelor.springdale.R

/**
 * Every row reports the viewType passed to the constructor, so one instance only ever builds one
 * kind of holder; the value must be 1 or 3 or onCreateViewHolder throws.
 */
class MultipleSelectionAdapter(private val viewType: Int, private val selectionOptions: FormItem?, private val viewModel: FormViewModel, val onItemClick: ((ItemModel) -> Unit)?) : ListAdapter<ItemModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 1 shows option rows, 3 shows selection cards
        return when (viewType) {
            // Option rows bind the shared viewModel so the layout can read and update selection
            // state from it.
            1 -> {
                val binding: CheckBoxItemBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.multiple_option_list_item,
                        parent,
                        false
                    )
                binding.viewModel = viewModel
                OptionViewHolder(binding)
            }
            // Card rows use a separate binding class but the same viewModel and click listener as
            // option rows.
            3 -> {
                val binding: CardCheckBoxItemBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.multiple_selection_item,
                        parent,
                        false
                    )
                binding.viewModel = viewModel
                SelectionViewHolder(binding)
            }
            else -> throw IllegalStateException("Illegal view type")
        }
    }

    /**
     * Each bind sets a new click listener carrying the current item and holder, so a recycled
     * holder never keeps the previous item's listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OptionViewHolder -> {
                val currentItem = getItem(position)
                holder.binding.item = currentItem
                holder.binding.checkBox.apply {
                    this.setOnClickListener(
                        AthleticClickListener(
                            this@MultipleSelectionAdapter,
                            currentItem,
                            holder
                        )
                    )
                }
            }
            is SelectionViewHolder -> {
                val currentItem = getItem(position)
                holder.binding.item = currentItem
                holder.binding.checkBox.apply {
                    this.setOnClickListener(
                        AthleticClickListener(
                            this@MultipleSelectionAdapter,
                            currentItem,
                            holder
                        )
                    )
                }
            }
        }
    }

    class OptionViewHolder(val binding: CheckBoxItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    class SelectionViewHolder(val binding: CardCheckBoxItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE = 0
        }

    }

    companion object {
        /**
         * areItemsTheSame uses full equality while areContentsTheSame compares only value, so two
         * items count as the same only when every field in their equals matches.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ItemModel>() {
            override fun areItemsTheSame(
                oldItem: ItemModel,
                newItem: ItemModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ItemModel,
                newItem: ItemModel
            ): Boolean {
                // Only value is compared, so a change to any other field of an equal item does not
                // trigger a rebind.
                return oldItem.value == newItem.value
            }
        }
    }
}
