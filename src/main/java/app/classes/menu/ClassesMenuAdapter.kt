/*
 * Shows ClassMenu items as data-bound rows, handing DIFF_CALLBACK to the base adapter so list
 * updates are diffed. onCreateViewHolder inflates each row once and attaches the shared
 * ClassesViewModel and a lifecycle owner taken from the parent view. onBindViewHolder then only
 * swaps the item on an existing row.
 */
package app.classes.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import app.binding.ClassesMenuItemBinding
import com.branelor.springdale.R

class ClassesMenuAdapter(private val viewModel: ClassesViewModel) :
    BaseRecyclerAdapter<ClassMenu>(
        DIFF_CALLBACK
    ) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ClassMenu>() {
            // Rows with the same id count as one item, so an edited ClassMenu keeps its position
            // and is rebound. Full equality in areContentsTheSame decides whether that rebind is
            // needed.
            override fun areItemsTheSame(oldItem: ClassMenu, newItem: ClassMenu): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ClassMenu, newItem: ClassMenu): Boolean {
                return oldItem == newItem
            }
        }
    }

    class ClassMenuViewHolder(
        val binding: ClassesMenuItemBinding
    ) : BaseViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The cast relies on onCreateViewHolder below, which only ever returns a
         * ClassMenuViewHolder.
         */
        val classMenuHolder = holder as ClassMenuViewHolder
        /**
         * A null item leaves the holder showing whatever it was last bound to.
         */
        getItem(position)?.let {
            classMenuHolder.binding.classMenuUI = it
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ClassesMenuItemBinding>(
            layoutInflater,
            R.layout.classes_menu_item,
            parent,
            false
        )
        // The view model is the same for every row, so it is set here once per holder and not on
        // each bind.
        binding.viewModel = viewModel
        // The row follows the current course while the menu's view lives.
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
        return ClassMenuViewHolder(binding)
    }
}
