/*
 * Shows class-section menu tabs in a RecyclerView through a diffing base adapter. The shared view
 * model is handed to each binding once, when the holder is created, and each bind only swaps in
 * the TabItem at that position.
 */
package app.classsection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import app.binding3.ClassSectionMenuItemBinding
import app.posts.tabs.TabItem

class ClassSectionMenuAdapter(val viewModel: ClassSectionMenuViewModel) :
    BaseRecyclerAdapter<TabItem>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows count as the same when their ids match and are redrawn only when the items are
         * unequal, so a tab whose id changes is treated as removed and re-added.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TabItem>() {
            override fun areItemsTheSame(oldItem: TabItem, newItem: TabItem) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: TabItem, newItem: TabItem) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        with(parent) {
            return ClassSectionMenuViewHolder(
                ClassSectionMenuItemBinding
                    .inflate((LayoutInflater.from(context)), this, false)
                    .apply {
                        this.viewModel = this@ClassSectionMenuAdapter.viewModel
                    }
            )
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item at this position leaves the holder showing whatever it was last bound to.
        getItem(position)?.also {
            (holder as ClassSectionMenuViewHolder).binding.item = it
        }
    }

}
