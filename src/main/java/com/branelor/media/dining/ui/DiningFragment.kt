package com.branelor.media.dining.ui

import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.callbacks.CallbackDispatcher
import app.callbacks.ViewClickListener
import app.dining.DiningListAdapter
import app.dining.DiningObserver
import app.dining.DiningViewModel
import com.branelor.springdale.R
import dining.EventsCollection
import dining.databinding.BaseDiningFragmentBinding

/**
 * The dining section: the days' menus, the picked day's breakfast, lunch and dinner on top, pull
 * to refresh, a toolbar filter and the disclaimer button that opens the non-discrimination
 * statement.
 */
class DiningFragment : BaseFragment<BaseDiningFragmentBinding>() {

    /**
     * Scoped to this fragment, so the menus and filter are dropped when the fragment is destroyed.
     */
    val viewModel by viewModels<DiningViewModel>({ this }, { this.viewModelFactory })

    lateinit var adapter: DiningListAdapter

    override fun bindViewModel() {
        requireBinding().setViewModel(viewModel)
    }

    override fun setupAdapters() {
        adapter = DiningListAdapter(viewModel)
    }

    override fun setupViews() {
        // Held as a name because inside the observer object below, this refers to the observer.
        val fragment = this
        requireBinding().recyclerView.adapter = adapter
        requireBinding().toolbar.inflateMenu(R.menu.dining_menu)
        requireBinding().toolbar.setOnMenuItemClickListener(CallbackDispatcher(fragment))
        requireBinding().disclaimerButton.setOnClickListener(ViewClickListener(fragment))
        // The second argument picks the observer's kind: 0 section, 1 list, 2 load state, 3
        // filter, 4 disclaimer.
        viewModel.alert.observe(viewLifecycleOwner, DiningObserver(fragment, defaultFlag))
        viewModel.pagedItems.observe(viewLifecycleOwner, DiningObserver(fragment, 1))
        viewModel.dataSource.loadState.observe(viewLifecycleOwner, DiningObserver(fragment, 2))
        viewModel.eId.observe(viewLifecycleOwner, DiningObserver(fragment, 3))
        viewModel.nonDiscriminationStatement.observe(viewLifecycleOwner, DiningObserver(fragment, 4))
        // The paging tells the load state before it hands the list on, and the adapter shows a
        // new list once diffed: the state is told again when the list shown changes.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // The list whose load state was last sent; null until the first rows arrive.
            var shown: PagedList<EventsCollection>? = null

            // Inserts, removals and changes all count; moves do not.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onRowsChanged()

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onRowsChanged()

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onRowsChanged()

            fun onRowsChanged() {
                // Compared by identity: later pages grow the same PagedList, so only a new list
                // re-sends the state.
                if (adapter.currentList === shown) return
                shown = adapter.currentList
                // Nothing is re-sent while there is no load state yet.
                viewModel.dataSource.loadState.value?.let { DiningObserver(fragment, 2).onChanged(it) }
            }
        })
    }

    companion object {
        const val defaultFlag = 0
    }

    override fun getLayoutId(): Int =
        R.layout.dining_fragment

    override fun getBaseViewModel(): AssignmentDetailsViewModel =
        viewModel
}
