/*
 * Lists staff members in a RecyclerView with item decoration. Toolbar menu clicks go to a
 * CallbackDispatcher, and four StaffFragmentViewModel streams are routed into
 * StaffFragmentObserver instances, each marked by its own integer. The adapter receives the view
 * model and is built in setupAdapters, before setupViews attaches it. Back presses first collapse
 * an expanded search action view.
 */
package com.branelor.media.staff.ui

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import app.binding.util.BackPressHandler
import app.binding.util.BaseFragment
import app.binding.util.AssignmentDetailsViewModel
import app.callbacks.CallbackDispatcher
import com.branelor.springdale.R
import kotlinx.coroutines.Job
import app.staff.observers.StaffAdapter
import app.staff.observers.StaffFragmentObserver
import app.staff.observers.StaffFragmentViewModel
import staff.StaffItemDecoration
import app.binding4.StaffFragmentBinding

class StaffFragment : BaseFragment<StaffFragmentBinding>(),
    BackPressHandler {
    companion object {
        const val defaultTabIndex = 0
    }

    lateinit var adapter: StaffAdapter
    /**
     * This class never assigns searchView or searchItem, so onBackPressed checks both with
     * isInitialized before using them.
     */
    lateinit var searchView: SearchView
    private lateinit var loadingIndicator: Job
    lateinit var searchItem: MenuItem
    var query: String = ""

    val viewModel: StaffFragmentViewModel by viewModels { viewModelFactory }

    override fun getLayoutId(): Int = R.layout.staff_fragment

    override fun setupAdapters() {
        // Building the adapter reads viewModel, so the lazy view model is created here at the
        // latest.
        adapter = StaffAdapter(viewModel)
    }


    override fun setupViews() {
        binding.viewModel = viewModel
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(StaffItemDecoration())

        binding.toolbar.setOnMenuItemClickListener(CallbackDispatcher(this))

        viewModel.alert.observe(
            viewLifecycleOwner,
            StaffFragmentObserver(
                this,
                0
            )
        )
        viewModel.selectedFilter.observe(
            viewLifecycleOwner,
            StaffFragmentObserver(
                this,
                1
            )
        )
        viewModel.staffMembers.observe(
            viewLifecycleOwner,
            StaffFragmentObserver(
                this,
                2
            )
        )
        viewModel.staffState.observe(
            viewLifecycleOwner,
            StaffFragmentObserver(
                this,
                3
            )
        )
    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel

    override fun onBackPressed(): Boolean =
        if (::searchView.isInitialized && ::searchItem.isInitialized && searchItem.isActionViewExpanded) {
            searchItem.collapseActionView()
            false
        } else true
}
