/*
 * Shows StaffMemberUI rows through the diffing base adapter, with stable ids taken from each
 * member's id so RecyclerView can follow rows across list updates. Each bind gives the layout the
 * position, the member and the view model, then applies them at once.
 */
package app.staff.observers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AssignmentsAdapter
import app.binding4.StaffItemLayoutBinding
import com.branelor.media.staff.ui.model.StaffMemberUI
import com.branelor.springdale.R

class StaffAdapter(
    private val viewModel: StaffFragmentViewModel
) : AssignmentsAdapter<StaffMemberUI, StaffAdapter.StaffViewHolder>(diffCallback) {
    /**
     * setHasStableIds throws once the adapter has observers, so it is called here, before any
     * RecyclerView attaches.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * A null item gives NO_ID. Two members with the same id would give equal ids, which stable ids
     * do not allow.
     */
    override fun getItemId(position: Int): Long {
        val staffMember = getItem(position)
        return staffMember?.id ?: RecyclerView.NO_ID
    }

    override fun onBindViewHolder(holder: StaffViewHolder, position: Int) {
        getItem(position)?.let { staffMember ->
            holder.binding.apply {
                // This is the index at bind time, passed to the layout alongside the member.
                this.position = position
                this.staffMember = staffMember
                this.viewModel = this@StaffAdapter.viewModel
                // Applying the bindings now, rather than on the next frame, lets the row be
                // measured with the new member's content.
                executePendingBindings()
            }
        }
    }

    /**
     * There is one view type, the layout id, so onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int = R.layout.staff_list_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StaffViewHolder = StaffViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.staff_list_item, parent, false
        )
    )

    class StaffViewHolder(val binding: StaffItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        // Rows match by id and their contents compare with ==, as in the stable-id lookup above.
        private val diffCallback = object : DiffUtil.ItemCallback<StaffMemberUI>() {
            override fun areItemsTheSame(oldItem: StaffMemberUI, newItem: StaffMemberUI): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: StaffMemberUI, newItem: StaffMemberUI): Boolean =
                oldItem == newItem
        }
    }
}
