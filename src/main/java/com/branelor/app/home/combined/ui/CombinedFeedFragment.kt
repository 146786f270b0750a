/*
 * Shows one scrolling list backed by a CombinedFeedViewModel scoped to this fragment.
 * setupAdapters builds the adapter, and setupViews attaches it, wires swipe refresh, the toolbar
 * menu and a row divider, then observes four LiveData streams. Each stream gets its own
 * CombinedFeedObserver, and the four differ only by an integer from 0 to 3.
 */
package com.branelor.app.home.combined.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.callbacks.CallbackDispatcher
import com.branelor.springdale.R
import app.news.feed.CombinedFeedObserver
import app.news.feed.CombinedFeedViewModel
import app.news.feed.NewsFeedAdapter
import app.databinding3.CombinedFeedBinding

/**
 * Screen showing one list that mixes several feed sources, with pull to refresh and a divider
 * between rows.
 */
class CombinedFeedFragment : BaseFragment<CombinedFeedBinding>() {

    /**
     * Scoped to this fragment and made by the factory BaseFragment supplies; the delegate creates
     * it on first read and returns the same instance after that.
     */
    val viewModel by viewModels<CombinedFeedViewModel>({ this }, { this.viewModelFactory })

    lateinit var adapter: NewsFeedAdapter

    override fun setupAdapters() {
        adapter = NewsFeedAdapter(viewModel)
    }

    /**
     * Reads adapter, so setupAdapters must have run first, or the lateinit access throws.
     */
    override fun setupViews() {
        val fragment = this
        requireBinding().setViewModel(viewModel)
        requireBinding().recyclerView.adapter = adapter
        requireBinding().toolbar.setOnMenuItemClickListener(
            CallbackDispatcher(
                fragment
            )
        )
        requireBinding().swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps the default divider it took from
        // the theme.
        ContextCompat.getDrawable(
            requireContext(), R.drawable.divider)?.let { divider.setDrawable(it) }
        requireBinding().recyclerView.addItemDecoration(divider)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so no
        // handler reaches a binding that is gone.
        viewModel.events.observe(viewLifecycleOwner, CombinedFeedObserver(fragment,zero))
        viewModel.items.observe(viewLifecycleOwner, CombinedFeedObserver(fragment,1))
        viewModel.isLoading.observe(viewLifecycleOwner, CombinedFeedObserver(fragment,2))
        viewModel.errors.observe(viewLifecycleOwner, CombinedFeedObserver(fragment,3))
    }

    private companion object {
        const val zero = 0
    }

    override fun getLayoutId(): Int =
        R.layout.combined_feed_fragment

    override fun getBaseViewModel(): AssignmentDetailsViewModel =
        viewModel
}
