/*
 * Shows a news list. It binds the view model and observes four of its streams through NewsObserver
 * instances, each told which stream it handles by an integer code. The view model's news items
 * fill a RecyclerView through an adapter with a custom divider. Toolbar menu clicks go to
 * CallbackDispatcher. A separate observer mirrors the load state onto the swipe-refresh spinner.
 */
package com.branelor.media.news.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.callbacks.CallbackDispatcher
import app.common.Resource
import com.branelor.springdale.R
import app.news.NewsAdapter
import app.news.NewsObserver
import app.news.NewsViewModel
import app.news.databinding.FragmentNewsBinding

class NewsFragment : BaseFragment<FragmentNewsBinding>() {
    /**
     * Lazily created and scoped to this fragment, using the factory returned by
     * viewModelFactory().
     */
    val viewModel: NewsViewModel by viewModels { viewModelFactory() }
    lateinit var newsAdapter: NewsAdapter

    override fun getLayoutId(): Int {
        return R.layout.news_fragment
    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel {
        return viewModel
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun setupViews() {
        viewModel.alertItem.observe(
            viewLifecycleOwner,
            NewsObserver(this, 0)
        )

        newsAdapter = NewsAdapter(viewModel)

        // A vertical divider decoration draws a line between rows. If R.drawable.divider cannot be
        // resolved, getDrawable returns null and the decoration keeps its theme default.
        val newsDecorator = DividerItemDecoration(
            requireContext(),
            LinearLayoutManager.VERTICAL
        ).apply {
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.divider
            )?.let { setDrawable(it) }
        }

        binding.mRvNews.addItemDecoration(newsDecorator)
        binding.mRvNews.adapter = newsAdapter

        binding.mToolbar.menu
        // The dispatcher receives the fragment. Under the OnMenuItemClickListener contract, its
        // return value tells the toolbar whether the click was consumed.
        binding.mToolbar.setOnMenuItemClickListener(
            CallbackDispatcher(this)
        )

        // Observer codes 1, 2 and 3 route the news list, load state and chosen filter
        // streams; code 0 above handles the section. Each index must match its stream in
        // NewsObserver.
        viewModel.apply {
            newsList.observe(
                viewLifecycleOwner,
                NewsObserver(
                    this@NewsFragment,
                    1
                )
            )

            loadState.observe(
                viewLifecycleOwner,
                NewsObserver(
                    this@NewsFragment,
                    2
                )
            )

            selectedFilterId.observe(
                viewLifecycleOwner,
                NewsObserver(
                    this@NewsFragment,
                    3
                )
            )
        }
        // This runs alongside the code 2 NewsObserver on the same stream, and both receive each
        // emission. The spinner shows only while the state is Resource.Loading, and any other
        // state hides it.
        viewModel.loadState.observe(viewLifecycleOwner) {
            binding.mSwipeRefresh.isRefreshing = it is Resource.Loading
        }
    }
}
