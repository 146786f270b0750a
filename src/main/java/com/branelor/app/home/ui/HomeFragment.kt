/*
 * Hosts the home screen's tabs and wires an EventsViewModel scoped to this fragment. setupViews
 * observes its header and home feed through HomeFragmentObserver instances told apart by 0 and 1,
 * and hands pull to refresh to a CallbackDispatcher built on the fragment.
 */
package com.branelor.app.home.ui

import androidx.fragment.app.viewModels
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.callbacks.CallbackDispatcher
import com.branelor.springdale.R
import app.databinding3.CombinedFeedFragmentBinding as HomeFragmentBinding
import app.home.feed.EventsViewModel
import app.home.feed.CombinedFeedAdapter
import app.home.feed.HomeFragmentObserver

class HomeFragment : BaseFragment<HomeFragmentBinding>(), HomeTabs.TabSelector {

    val viewModel by viewModels<EventsViewModel>({ this }, { this.viewModelFactory })

    lateinit var combinedFeedAdapter: CombinedFeedAdapter

    override fun setupViews() {
        val fragment = this
        viewModel.header.observe(viewLifecycleOwner, HomeFragmentObserver(fragment, zero))
        viewModel.homeFeed.observe(viewLifecycleOwner, HomeFragmentObserver(fragment,1))
        requireBinding().swipeRefresh.setOnRefreshListener(CallbackDispatcher(fragment))
    }

    /**
     * Gives the layout binding the view model so its binding expressions can read it.
     */
    override fun bindViewModel() {
        requireBinding().setFeedViewModel(viewModel)
    }

    private companion object {
        const val zero = 0
    }

    /**
     * The tag is used as a tab index; an index with no tab gives null, and then nothing is
     * selected.
     */
    override fun selectTab(tag: Int) {
        val tab = requireBinding().tabs.getTabAt(tag)
        if (tab != null) {
            tab.select()
        }
    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel =
        viewModel
    override fun getLayoutId(): Int =
        R.layout.home_fragment

    override fun setupAdapters() {}
}
