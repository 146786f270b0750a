/*
 * Lists Teacher rows. createItemViewHolder inflates a TeacherListItemBinding, gives it the shared
 * TeacherDetailViewModel once and wraps it in a TeacherViewHolder, and onBindViewHolder only swaps
 * the bound teacher. DIFF_CALLBACK matches rows by id and redraws them when they are no longer
 * equal.
 */
package app.teachers.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import app.teachers.detail.TeacherListItemBinding
import app.teachers.model.Teacher

class TeachersAdapter(
    val viewModel: TeacherDetailViewModel
) :
    BaseRecyclerAdapter<Teacher>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Teacher>() {
            override fun areContentsTheSame(oldItem: Teacher, newItem: Teacher): Boolean = oldItem == newItem
            override fun areItemsTheSame(oldItem: Teacher, newItem: Teacher): Boolean = oldItem.id == newItem.id
        }
    }

    class TeacherViewHolder(val binding: TeacherListItemBinding) : BaseViewHolder(binding.root)

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        /**
         * Assumes every holder reaching here was built by createItemViewHolder as a
         * TeacherViewHolder.
         */
        val holder = viewHolder as TeacherViewHolder
        val item = getItem(position)
        /**
         * A null item leaves the row showing its previous teacher.
         */
        item?.let {
            holder.binding.item = it
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TeacherListItemBinding.inflate(inflater, parent, false).apply {
            // The qualified this is needed because, inside apply, a bare viewModel would refer to
            // the binding's own property.
            this.viewModel = this@TeachersAdapter.viewModel
        }
        return TeacherViewHolder(binding)
    }
}
