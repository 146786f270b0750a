/*
 * Shows the live feed list, backed by a LiveFeedViewModel scoped to this fragment. setupViews does
 * all the wiring in one pass. It observes events first, then builds the adapter and adds a divider
 * and the toolbar menu handler. Last, it observes items, load state and the selected filter id,
 * each through a LiveFeedObserver built on the fragment.
 */
package com.branelor.app.live_feed.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.callbacks.CallbackDispatcher
import com.branelor.springdale.R
import app.databinding3.LiveFeedBinding
import app.live_feed.LiveFeedAdapter
import app.live_feed.LiveFeedObserver
import app.live_feed.LiveFeedViewModel

class LiveFeedFragment : BaseFragment<LiveFeedBinding>() {

    val viewModel by viewModels<LiveFeedViewModel>({ this }, { this.viewModelFactory })

    lateinit var adapter: LiveFeedAdapter

    override fun setupViews() {
        val fragment = this
        // The second argument selects the observer's handler: 0 the section, 1 the posts, 2 the
        // load state and 3 the chosen filter.
        viewModel.events.observe(viewLifecycleOwner, LiveFeedObserver(fragment,zero))
        // Built here rather than in setupAdapters, so the adapter exists only once setupViews has
        // run.
        adapter = LiveFeedAdapter(viewModel)
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // A drawable that fails to load leaves the decoration's default divider in place.
        ContextCompat.getDrawable(
            requireContext(), R.drawable.divider)?.let { divider.setDrawable(it) }
        requireBinding().recycler.addItemDecoration(divider)
        requireBinding().recycler.adapter = adapter
        requireBinding().toolbar.setOnMenuItemClickListener(
            CallbackDispatcher(
                fragment
            )
        )
        viewModel.items.observe(viewLifecycleOwner, LiveFeedObserver(fragment,1))
        viewModel.loadState.observe(viewLifecycleOwner, LiveFeedObserver(fragment,2))
        viewModel.selectedFilterId.observe(viewLifecycleOwner, LiveFeedObserver(fragment,3))
    }

    private companion object {
        const val zero = 0
    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel

    override fun getLayoutId(): Int = R.layout.live_feed_fragment

    /**
     * Exposes the view model to the layout's binding expressions; the list adapter is set
     * separately in setupViews.
     */
    override fun bindViewModel() {
        requireBinding().setViewModel(viewModel)
    }
}
