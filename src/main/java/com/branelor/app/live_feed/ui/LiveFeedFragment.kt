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

    private val viewModel by viewModels<LiveFeedViewModel>({ this }, { this.viewModelFactory() })

    private lateinit var adapter: LiveFeedAdapter

    override fun setupViews() {
        val fragment = this
        // These indices do not follow the combined feed's order: here 1 is loading, 2 is errors
        // and 3 is items.
        viewModel.events.observe(viewLifecycleOwner, LiveFeedObserver(fragment,zero))
        // The adapter is created inside setupViews, so each new view gets a new adapter bound to
        // the same view model.
        adapter = LiveFeedAdapter(viewModel)
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(
            requireContext(), R.drawable.divider)?.let { divider.setDrawable(it) }
        requireBinding().recyclerView.addItemDecoration(divider)
        requireBinding().recyclerView.adapter = adapter
        requireBinding().toolbar.setOnMenuItemClickListener(
            CallbackDispatcher(
                fragment
            )
        )
        viewModel.isLoading.observe(viewLifecycleOwner, LiveFeedObserver(fragment,1))
        viewModel.errors.observe(viewLifecycleOwner, LiveFeedObserver(fragment,2))
        viewModel.items.observe(viewLifecycleOwner, LiveFeedObserver(fragment,3))
    }

    private companion object {
        const val zero = 0
    }

    override val baseViewModel: AssignmentDetailsViewModel
        get() = viewModel
    override val layoutId: Int
        get() = R.layout.live_feed_fragment

    /**
     * The binding gets its view model in this separate step, while the combined feed sets it
     * inside setupViews.
     */
    override fun bindViewModel() {
        requireBinding().setViewModel(viewModel)
    }
}
