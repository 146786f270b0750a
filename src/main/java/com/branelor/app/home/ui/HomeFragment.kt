package com.branelor.app.home.ui

import androidx.fragment.app.viewModels
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.callbacks.CallbackDispatcher
import com.branelor.springdale.R
import databinding.HomeFragmentBinding
import app.home.feed.EventsViewModel
import home.HomeAdapter
import app.home.feed.HomeFragmentObserver

class HomeFragment : BaseFragment<HomeFragmentBinding>(), HomeTabs.TabSelector {

    private val viewModel by viewModels<EventsViewModel>({ this }, { this.viewModelFactory() })

    private lateinit var adapter: HomeAdapter

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
     * added again when it is rebuilt.
     */
    override fun setupViews() {
        val fragment = this
        // Index 0 handles events and 1 handles tabs in the shared observer.
        viewModel.events.observe(viewLifecycleOwner, HomeFragmentObserver(fragment, zero))
        viewModel.tabs.observe(viewLifecycleOwner, HomeFragmentObserver(fragment,1))
        requireBinding().swipeRefreshLayout.setOnRefreshListener(CallbackDispatcher(fragment))
    }

    override fun bindViewModel() {
        requireBinding().setViewModel(viewModel)
    }

    private companion object {
        const val zero = 0
    }

    /**
     * An index outside the tab range gives no tab, and the call does nothing.
     */
    override fun selectTab(tag: Int) {
        val tab = requireBinding().tabLayout.getTabAt(tag)
        if (tab != null) {
            tab.select()
        }
    }

    override val baseViewModel: AssignmentDetailsViewModel
        get() = viewModel
    override val layoutId: Int
        get() = R.layout.home_fragment

    /**
     * This screen never builds an adapter here, so the adapter field stays unset.
     */
    override fun setupAdapters() {}
}
