/*
 * A list adapter for the sections menu that turns AlertItem entries into rows bound to the shared
 * SectionsViewModel. submitList runs DiffUtil with DIFF_CALLBACK to find changed rows.
 * onCreateViewHolder inflates each row and attaches the view model, and onBindViewHolder sets the
 * item and picks its icon.
 */
package app.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.SectionItemBindingBase
import app.schools.dynamic.models.AlertItem
import com.branelor.springdale.R
import feeds.FeedType

class SectionsMenuAdapter(
        val viewModel: SectionsViewModel
) : ListAdapter<AlertItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SectionsMenuViewHolder).binding.let { binding ->
            val item = getItem(position)
            binding.section = item
            // The first FeedType, in declaration order, whose keywords contain the item's icon
            // string supplies the image; if none matches, FeedType.DEFAULT is used.
            binding.sectionMenuItemImageView.setImageResource(
                    FeedType.values().find { item.icon in it.keywords }?.iconRes ?: FeedType.DEFAULT.iconRes
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<SectionItemBindingBase>(
                LayoutInflater.from(parent.context),
                R.layout.sections_menu_item,
                parent,
                false
        )
        binding.viewModel = viewModel
        return SectionsMenuViewHolder(binding)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AlertItem>() {
            override fun areItemsTheSame(
                    oldItem: AlertItem,
                    newItem: AlertItem
            ): Boolean {
                // Rows count as the same entry when their ids match, even if other fields changed.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                    oldItem: AlertItem,
                    newItem: AlertItem
            ): Boolean {
                // Uses AlertItem's equals, so a row is only rebound when this returns false.
                return oldItem == newItem
            }
        }
    }
}
