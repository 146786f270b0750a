/*
 * Paging adapter that shows FormV2 items in rows inflated from forms_v2_list_item. Each row's
 * binding holds the shared FormsViewModel, set once at inflation. Page updates are diffed with
 * DIFF_CALLBACK. getItem can return null for a placeholder that has not loaded yet, and such a row
 * keeps whatever it showed before.
 */
package app.sytalix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.springdale.R
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import forms.binding.FormItemBinding

class FormsV2ListAdapter(private val viewModel: FormsViewModel) :
    PagingDataAdapter<FormV2, FormsV2ListAdapter.FormV2ViewHolder>(
        DIFF_CALLBACK
    ) {
    companion object {
        /**
         * Forms are matched by id, and full equality decides whether a matched row needs
         * rebinding.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FormV2>() {
            override fun areItemsTheSame(oldItem: FormV2, newItem: FormV2): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: FormV2, newItem: FormV2): Boolean {
                return oldItem == newItem
            }
        }
    }

    class FormV2ViewHolder(val binding: FormItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: FormV2ViewHolder, position: Int) {
        getItem(position)?.let {
            holder.binding.item = it
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormV2ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<FormItemBinding>(
            layoutInflater,
            R.layout.forms_v2_list_item,
            parent,
            false
        ).apply {
            // The labelled this is needed because inside apply a bare viewModel means the
            // binding's own property, so the line would assign it to itself.
            viewModel = this@FormsV2ListAdapter.viewModel
        }
        return FormV2ViewHolder(binding)
    }
}
