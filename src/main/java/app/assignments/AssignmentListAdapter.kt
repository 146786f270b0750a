/*
 * Shows assignment items as rows, each bound to one AssignmentItem, with the view model attached
 * as the row's listener. When a holder is created, the view model's current uiState value is
 * copied into the row's grade. That happens once per holder and is not repeated on bind, so a
 * recycled row keeps the grade it was created with. Each holder wires three views to
 * AssignmentClickListener, and refreshViews decides whether the collapse button shows. List
 * updates are diffed first by id, then by equality.
 */
package app.assignments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import assignment.model.AssignmentItem
import assignment.binding.AssignmentBindingBase

import app.base.BaseListAdapter
import app.base.BaseViewHolder

class AssignmentListAdapter(val viewModel: AssignmentItemListener) :
    BaseListAdapter<AssignmentItem, AssignmentListAdapter.AssignmentViewHolder>(
        DIFF_CALLBACK
    ) {

    companion object {
        private val DIFF_CALLBACK = AssignmentDiffCallback()
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int): AssignmentViewHolder {
        val binding = AssignmentBindingBase.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        ).apply {
            this.listener = this@AssignmentListAdapter.viewModel
            grade = this@AssignmentListAdapter.viewModel.uiState.value
        }
        return AssignmentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AssignmentViewHolder, position: Int) {
        // If getItemOrNull returns nothing for the position, the bind is skipped and the holder
        // keeps whatever assignment it last showed.
        getItemOrNull(position)?.let { holder.binding.assignment = it }
    }

    class AssignmentViewHolder(val binding: AssignmentBindingBase) : BaseViewHolder(binding.root) {

        /**
         * The listeners are attached once, when the holder is created, and each gets the holder
         * itself rather than a position, so they stay in place when the holder is recycled.
         */
        init {
            // The second argument tells the listener which view was clicked.
            binding.bCollapse.setOnClickListener(AssignmentClickListener(this, 0))
            binding.descriptionView.setOnClickListener(AssignmentClickListener(this, 1))
            binding.attachments.setOnClickListener(AssignmentClickListener(this, 2))
        }

        /**
         * Toggles both sections first, then reads their new state. The collapse button shows only
         * if at least one section can expand and at least one is expanded. For example, an
         * expandable description that is now collapsed and attachments that cannot collapse give
         * GONE.
         */
        fun refreshViews() {
            binding.attachments.toggleItems()
            binding.descriptionView.toggle()
            binding.bCollapse.visibility =
                if (binding.descriptionView.isExpandable || binding.attachments.collapsible) {
                    if (binding.descriptionView.isExpanded || binding.attachments.showAllItems) {
                        View.VISIBLE
                    } else View.GONE
                } else View.GONE
        }
    }

    private class AssignmentDiffCallback : DiffUtil.ItemCallback<AssignmentItem>() {

        override fun areItemsTheSame(oldItem: AssignmentItem, newItem: AssignmentItem): Boolean {
            // Rows with the same id count as the same row, so a changed item is updated in place
            // rather than removed and re-added.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: AssignmentItem, newItem: AssignmentItem): Boolean {
            // Any difference that AssignmentItem's equals detects makes the row rebind.
            return oldItem == newItem
        }
    }
}
