/*
 * Binds AthleticScore items to data-bound list rows, passing the shared diffCallback to the
 * AssignmentsAdapter base. Each row gets the view model once, when its holder is created, and the
 * current score and a fresh AthleticClickListener each time it is bound.
 */
package app.athletics.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AssignmentsAdapter
import app.athletics.AthleticsListItemBinding
import com.branelor.springdale.R
import app.athletics.model.AthleticScore

class AthleticsAdapter(
        val viewModel: AthleticsViewModel,
        val recyclerView: RecyclerView?): AssignmentsAdapter<AthleticScore, AthleticsAdapter.AthleticsViewHolder>(diffCallback) {
    /**
     * When getItem yields null, nothing is rebound, so the row keeps whatever score and listener
     * it last had.
     */
    override fun onBindViewHolder(holder: AthleticsViewHolder, position: Int) {
        getItem(position)?.let { athleticScore ->
            holder.binding.athleticScore = athleticScore
            // A new listener replaces the one set for the row's previous item, so a recycled row
            // reports its current score rather than an old one.
            holder.itemView.setOnClickListener(AthleticClickListener(this, athleticScore, holder))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AthleticsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<AthleticsListItemBinding>(
                layoutInflater,
                R.layout.athletics_list_item,
                parent,
                false
        )
        // The view model is the same for every row, so it is set only here; the score changes per
        // bind and is set in onBindViewHolder.
        binding.viewModel = viewModel
        return AthleticsViewHolder(binding)
    }

    class AthleticsViewHolder(val binding: AthleticsListItemBinding) :
            RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Rows match by id, and their contents compare with ==, so a score whose id is unchanged
         * but whose other fields differ is redrawn in place rather than removed and inserted.
         */
        val diffCallback = object : DiffUtil.ItemCallback<AthleticScore>() {
            override fun areItemsTheSame(oldItem: AthleticScore, newItem: AthleticScore): Boolean =
                    oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: AthleticScore, newItem: AthleticScore): Boolean =
                    oldItem == newItem
        }
    }
}
