/*
 * Lists StaffItem rows, using one layout for one-to-one conversations and another for groups,
 * chosen by participantCount. getItemViewType returns a layout id. onCreateViewHolder inflates the
 * matching binding into a holder and gives it the StaffListViewModel. onBindViewHolder sets the
 * item on whichever holder it receives. getItem may return null, in which case the row gets the
 * single layout and binding is skipped.
 */
package messages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import app.staff.databinding.ProfileItemBinding
import app.staff.databinding.StaffItemBinding
import com.branelor.springdale.R
import items.StaffItem
import app.base.BaseViewHolder
import app.adapters.AssignmentsAdapter

class MessagesListAdapter(private val viewModel: StaffListViewModel) :
    AssignmentsAdapter<StaffItem, BaseViewHolder>(messageDiffCallback) {

    inner class MessageViewHolder(val binding: StaffItemBinding) : BaseViewHolder(binding.root)
    inner class GroupMessageViewHolder(val binding: ProfileItemBinding) : BaseViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int {
        val messageItem = getItem(position)
        return if (messageItem == null) {
            R.layout.messages_list_item
        } else if (messageItem.participantCount >= 3) {
            R.layout.messages_list_group_item
        } else {
            R.layout.messages_list_item
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val messageItem = getItem(position)
        messageItem?.let {
            when (holder) {
                is MessageViewHolder -> {
                    holder.binding.setItem(it)
                }
                is GroupMessageViewHolder -> {
                    holder.binding.setItem(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any view type other than the group layout, including the null-item case, falls through
        // to the single-message holder.
        return if (viewType == R.layout.messages_list_group_item) {
            GroupMessageViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), viewType,
                    parent, false, null
                )
            ).also {
                it.binding.setViewModel(viewModel)
            }
        } else {
            MessageViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), R.layout.messages_list_item,
                    parent, false, null
                )
            ).also {
                it.binding.setViewModel(viewModel)
            }
        }
    }

    companion object {
        private val messageDiffCallback = object : DiffUtil.ItemCallback<StaffItem>() {
            // Rows are matched by id alone. A matched row is rebound only when its content or
            // status changes, so a change in any other field leaves the displayed row stale.
            override fun areItemsTheSame(oldItem: StaffItem, newItem: StaffItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: StaffItem, newItem: StaffItem): Boolean {
                return oldItem.id == newItem.id &&
                        oldItem.content == newItem.content &&
                        oldItem.status == newItem.status
            }
        }
    }
}
