/*
 * Adapts news items to RecyclerView rows using data-bound list item layouts and a diffing base
 * adapter. Each bind hands the row its item and a click action. That action wraps the chosen
 * article in a details navigation action for the view model.
 */
package app.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AssignmentsAdapter
import app.news.databinding.NewsListItemBinding
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.springdale.R

class NewsAdapter(
    val newsViewModel: NewsViewModel
) : AssignmentsAdapter<NewsUI, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the parent only supplies layout params; RecyclerView
        // attaches the view itself.
        val binding = DataBindingUtil.inflate<NewsListItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.news_list_item,
            parent,
            false
        ) as NewsListItemBinding
        return NewsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NewsViewHolder).bind(getItem(position)) {
            newsViewModel.navigate(
                NewsToDetailsAction(it)
            )
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NewsUI>() {
            override fun areItemsTheSame(oldItem: NewsUI, newItem: NewsUI) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: NewsUI, newItem: NewsUI) =
                oldItem == newItem
        }
    }
}
