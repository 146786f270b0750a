/*
 * Renders RecipientUi rows from recipient_list_item through data binding, and ListAdapter diffs
 * each submitted list. Each binding receives the shared MessageThreadViewModel once, when its
 * holder is created. After that only the recipient is swapped on each bind, so recycled rows keep
 * the same view model.
 */
package app.messagethread.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.RecipientBindingBase
import app.recipients.RecipientUi
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel
import com.branelor.springdale.R

class RecipientListAdapter(private val viewModel: MessageThreadViewModel) :
    ListAdapter<RecipientUi, RecipientListAdapter.RecipientViewHolder>(DIFF_CALLBACK) {
    class RecipientViewHolder(val binding: RecipientBindingBase) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
        val recipient = getItem(position)
        /**
         * Setting the variable is the whole bind; the layout's binding expressions read what they
         * need from the recipient and the view model.
         */
        holder.binding.recipient = recipient
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientViewHolder {
        val binding: RecipientBindingBase = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.recipient_list_item,
            parent,
            false
        )
        binding.viewModel = viewModel
        return RecipientViewHolder(binding)
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<RecipientUi> =
            object : DiffUtil.ItemCallback<RecipientUi>() {
                override fun areItemsTheSame(
                    oldItem: RecipientUi,
                    newItem: RecipientUi
                ): Boolean {
                    // Rows match by id, and equals then decides whether a matched row is rebound.
                    // For example, a recipient with the same id but a changed field is updated in
                    // place.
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
