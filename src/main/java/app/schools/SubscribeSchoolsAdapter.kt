/*
 * ListAdapter that shows AthleticsHeader schools as checkbox rows from
 * schools_menu_subscribe_item. It diffs with the same rules as the menu adapter: == for identity,
 * id for contents. Each row's binding gets the shared SchoolViewModel when created and its school
 * at bind time.
 */
package app.schools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.SchoolCheckBoxBindingBase
import app.schools.dynamic.models.AthleticsHeader
import com.branelor.springdale.R

class SubscribeSchoolsAdapter(
    private val schoolViewModel: SchoolViewModel
) : ListAdapter<AthleticsHeader, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AthleticsHeader>() {
            override fun areItemsTheSame(
                oldItem: AthleticsHeader,
                newItem: AthleticsHeader
            ): Boolean {
                // Items count as the same only when fully equal, so the id check below runs only
                // on pairs that are already ==.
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This holds because onCreateViewHolder returns only EventsAdapterUpdate holders.
        val eventsAdapterUpdate = holder as EventsAdapterUpdate
        val item = getItem(position) as AthleticsHeader
        eventsAdapterUpdate.binding.school = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            DataBindingUtil.inflate<SchoolCheckBoxBindingBase>(inflater, R.layout.schools_menu_subscribe_item, parent, false)
        // The view model is set once per created row, and recycled holders keep it.
        binding.viewModel = schoolViewModel
        return EventsAdapterUpdate(binding)
    }
}
