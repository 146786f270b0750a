package com.branelor.media.news.ui

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.p_2
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.callbacks.CallbackDispatcher
import com.branelor.springdale.R
import app.news.NewsAdapter
import app.news.NewsObserver
import news.NewsViewModel
import newsbinding.NewsFragmentBinding

/**
 * Shows the news list; one observer class handles several LiveData streams, told apart by the
 * integer passed as its second argument.
 */
class NewsFragment : BaseFragment<NewsFragmentBinding>() {
    private val viewModel: NewsViewModel by viewModels { getViewModelFactory() }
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

    override fun setupUi() {
        viewModel.newsItems.observe(
            viewLifecycleOwner,
            NewsObserver(this, 0)
        )

        newsAdapter = NewsAdapter(viewModel)

        // Vertical divider decoration for the list. It uses the drawable resource when it
        // resolves, otherwise it keeps its default divider.
        val newsDecorator = p_2(
            q0(),
            LinearLayoutManager.VERTICAL
        ).apply {
            a0.a_2.c_2.b(
                q0(),
                R.drawable.divider
            )?.let { a = it }
        }

        binding.newsList.f(newsDecorator)
        binding.newsList.adapter = newsAdapter

        binding.toolbar.menu
        binding.toolbar.setOnMenuItemClickListener(
            CallbackDispatcher(this)
        )

        // Observer codes 1, 2 and 3 route the refreshing, empty-state and selected-article
        // streams; code 0 above handles the news items. Each index must match its stream in
        // NewsObserver.
        viewModel.apply {
            refreshing.observe(
                viewLifecycleOwner,
                NewsObserver(
                    this@NewsFragment,
                    1
                )
            )

            emptyState.observe(
                viewLifecycleOwner,
                NewsObserver(
                    this@NewsFragment,
                    2
                )
            )

            selectedArticle.observe(
                viewLifecycleOwner,
                NewsObserver(
                    this@NewsFragment,
                    3
                )
            )
        }
    }
}
