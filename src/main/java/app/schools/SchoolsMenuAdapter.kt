/*
 * Shows a list of AthleticsHeader schools in a RecyclerView through the BaseRecyclerAdapter, which
 * is handed DIFF_CALLBACK for list diffing. Each row is inflated from schools_menu_item with data
 * binding. The shared SchoolViewModel is set on the binding once when the row is created, and the
 * school item is swapped in on every bind.
 */
package app.schools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import app.databinding3.SchoolsMenuItemBinding
import app.schools.dynamic.models.AthleticsHeader
import com.branelor.springdale.R

class SchoolsMenuAdapter(private val schoolViewModel: SchoolViewModel) :
    BaseRecyclerAdapter<AthleticsHeader>(DIFF_CALLBACK) {

    companion object {
        /**
         * DiffUtil asks areContentsTheSame only for pairs that areItemsTheSame accepted. Here such
         * a pair is already ==, and the id comparison then decides whether the row is rebound.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AthleticsHeader>() {
            override fun areItemsTheSame(
                oldItem: AthleticsHeader,
                newItem: AthleticsHeader
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: AthleticsHeader,
                newItem: AthleticsHeader
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder being the CheckboxChangeListener built in
        // createItemViewHolder. Any other holder type would throw ClassCastException.
        val myViewHolder = viewHolder as CheckboxChangeListener
        myViewHolder.binding.school = getItem(position)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding =
            DataBindingUtil.inflate<SchoolsMenuItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.schools_menu_item,
                parent,
                false
            )
        // The view model is set once per inflated row and stays on the binding when the holder is
        // recycled, so only school changes per bind.
        binding.viewModel = schoolViewModel

        return CheckboxChangeListener(binding)
    }
}
