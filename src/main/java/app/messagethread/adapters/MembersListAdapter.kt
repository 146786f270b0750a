/*
 * Shows RecipientUi entries in a RecyclerView, with each row a HeaderBindingBase that receives its
 * item through setItem on bind. ListAdapter diffs each submitted list with DIFF_CALLBACK. Rows are
 * matched by id and redrawn only when == reports a change.
 */
package app.messagethread.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.HeaderBindingBase
import app.recipients.RecipientUi

class MembersListAdapter :
    ListAdapter<RecipientUi, MembersListAdapter.MemberViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.binding.setItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        // The row is inflated with attachToParent false, because RecyclerView attaches the row
        // view itself.
        val binding: HeaderBindingBase = HeaderBindingBase.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MemberViewHolder(binding)
    }

    class MemberViewHolder(val binding: HeaderBindingBase) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecipientUi>() {

            // The id keeps identity across lists, so a recipient whose other fields change is
            // updated in place rather than removed and re-inserted.
            override fun areItemsTheSame(oldItem: RecipientUi, newItem: RecipientUi): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: RecipientUi,
                newItem: RecipientUi
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
