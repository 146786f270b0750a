package com.branelor.media.events.ui

import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.callbacks.CallbackDispatcher
import app.common.Resource
import app.events.EventItem
import app.events.binding.EventsBinding
import app.events.list.EventsAdapter
import app.events.list.EventsFragmentObserver
import app.events.list.EventsViewModel
import com.branelor.springdale.R

/**
 * The events section: the school's events, pull to refresh, a toolbar filter and a calendar that
 * narrows the list to a day; each event can be found on a map, shared or added to a calendar.
 */
class EventsFragment : BaseFragment<EventsBinding>() {

    val viewModel by viewModels<EventsViewModel>({ this }, { this.viewModelFactory })

    lateinit var adapter: EventsAdapter

    override fun bindViewModel() {
        requireBinding().setViewModel(viewModel)
    }

    override fun setupAdapters() {
        adapter = EventsAdapter(viewModel, requireBinding().eventsList)
    }

    override fun setupViews() {
        // Held as a name because inside the observer object below, this refers to the observer.
        val fragment = this
        requireBinding().eventsList.adapter = adapter
        // The filter first, then the calendar: the calendar observer tints menu item 1.
        requireBinding().menuBar.inflateMenu(R.menu.events_menu)
        requireBinding().menuBar.setOnMenuItemClickListener(CallbackDispatcher(fragment))
        // The second argument picks the observer's kind, 0 to 7.
        viewModel.alertItem.observe(viewLifecycleOwner, EventsFragmentObserver(fragment, defaultFlag))
        viewModel.items.observe(viewLifecycleOwner, EventsFragmentObserver(fragment, 1))
        viewModel.loadState.observe(viewLifecycleOwner, EventsFragmentObserver(fragment, 2))
        // The adapter shows a new list once it has diffed it against the one shown, after the
        // load state came: the state is told again when a new list's rows come in.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // The list whose load state was last sent; null until the first rows arrive.
            var shown: PagedList<EventItem>? = null

            // Only inserts and removals count here; changed or moved rows do not re-send the
            // state.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onRowsChanged()

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onRowsChanged()

            fun onRowsChanged() {
                // Compared by identity: later pages grow the same PagedList, so only a new list
                // re-sends the state.
                if (adapter.currentList === shown) return
                shown = adapter.currentList
                // Nothing is re-sent while there is no load state yet.
                viewModel.loadState.value?.let { EventsFragmentObserver(fragment, 2).onChanged(it) }
            }
        })
        viewModel.selectedFilterId.observe(viewLifecycleOwner, EventsFragmentObserver(fragment, 3))
        viewModel.directions.observe(viewLifecycleOwner, EventsFragmentObserver(fragment, 4))
        viewModel.share.observe(viewLifecycleOwner, EventsFragmentObserver(fragment, 5))
        viewModel.addToCalendar.observe(viewLifecycleOwner, EventsFragmentObserver(fragment, 6))
        viewModel.calendarVisibility.observe(viewLifecycleOwner, EventsFragmentObserver(fragment, 7))
        // A second observer of the load state, alongside the one above.
        viewModel.loadState.observe(viewLifecycleOwner) {
            // The refresh spinner shows only while loading; success or an error both stop it.
            requireBinding().swipeRefreshLayout.isRefreshing = it is Resource.Loading
        }
    }

    companion object {
        const val defaultFlag = 0
    }

    override fun getLayoutId(): Int =
        R.layout.events_fragment

    override fun getBaseViewModel(): AssignmentDetailsViewModel =
        viewModel
}
