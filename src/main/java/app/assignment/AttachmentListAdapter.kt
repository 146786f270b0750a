package app.assignment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.attachments.model.Attachment2
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import app.databinding.BaseAttachmentBinding
import app.search.listeners.SearchClickListener
import com.branelor.springdale.R

class AttachmentListAdapter(private val viewModel: SubmitAssignmentViewModel) :
    BaseRecyclerAdapter<Attachment2>(DIFF_CALLBACK) {
    /**
     * The cast assumes every holder comes from onCreateViewHolder below, which only builds
     * AttachmentViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)
        val viewHolder = holder as AttachmentViewHolder
        viewHolder.binding.attachment = currentItem
        // The adapter position is stored in the binding at bind time; after inserts or removals
        // without a rebind it can be stale.
        viewHolder.binding.index = position
        viewHolder.binding.attachmentContainer.setOnClickListener(
            SearchClickListener(
                viewHolder,
                currentItem
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil.inflate<BaseAttachmentBinding>(
            LayoutInflater.from(parent.context),
            R.layout.assignment_attachment_list_item,
            parent,
            false
        )
        // Each inflated row binds the shared SubmitAssignmentViewModel so the layout can call into
        // it directly.
        binding.viewModel = viewModel
        return AttachmentViewHolder(binding)
    }

    class AttachmentViewHolder(val binding: BaseAttachmentBinding) :
        BaseViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    companion object {
        /**
         * areContentsTheSame runs only after areItemsTheSame returns true through full equality,
         * so the serverId check decides contents only for items that already match.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Attachment2>() {
            override fun areItemsTheSame(
                oldItem: Attachment2,
                newItem: Attachment2
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: Attachment2,
                newItem: Attachment2
            ): Boolean {
                // Attachments with equal serverId count as unchanged contents, so other field
                // edits are not rebound.
                return oldItem.serverId == newItem.serverId
            }
        }
    }
}
