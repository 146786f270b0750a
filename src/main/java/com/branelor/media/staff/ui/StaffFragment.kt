package com.branelor.media.staff.ui

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import app.binding.util.BackPressHandler
import app.binding.util.BaseFragment
import base.BaseViewModel
import app.callbacks.CallbackDispatcher
import com.branelor.springdale.R
import nn.d1_2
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

    /**
     * adapter, searchView and searchItem are lateinit and not private, so observer or callback
     * code outside this class can assign them.
     */
    lateinit var adapter: StaffAdapter
    lateinit var searchView: SearchView
    private lateinit var loadingIndicator: d1_2
    lateinit var searchItem: MenuItem
    /**
     * query starts as an empty string, not null.
     */
    private var query: String = ""

    private val viewModel: StaffFragmentViewModel by viewModels { viewModelFactory }

    override val layoutId: Int
        get() = R.layout.staff_fragment

    override fun initAdapter() {
        // The adapter is given the view model, so viewModel is created lazily at this point, and
        // that requires viewModelFactory to be ready by then.
        adapter = StaffAdapter(viewModel)
    }


    override fun setupViews() {
        binding.viewModel = viewModel
        binding.rvStaff.adapter = adapter
        binding.rvStaff.addItemDecoration(StaffItemDecoration())

        // The fragment handles toolbar menu item clicks through CallbackDispatcher.
        binding.tbTopAppBar.setOnMenuItemClickListener(CallbackDispatcher(this))

        // The integer passed to StaffFragmentObserver picks which stream it handles.
        viewModel.staffErrorUi.observe(
            viewLifecycleOwner,
            StaffFragmentObserver(
                this,
                0
            )
        )
        viewModel.staffListStream.observe(
            viewLifecycleOwner,
            StaffFragmentObserver(
                this,
                1
            )
        )
        viewModel.progressBarVisibilityDataStream.observe(
            viewLifecycleOwner,
            StaffFragmentObserver(
                this,
                2
            )
        )
        viewModel.onSearchActionStream.observe(
            viewLifecycleOwner,
            StaffFragmentObserver(
                this,
                3
            )
        )
    }

    override fun getBindingViewModel(): BaseViewModel = viewModel

    override fun onBackPressed(): Boolean =
        if (::searchView.isInitialized && ::searchItem.isInitialized && searchItem.isActionViewExpanded) {
            searchItem.collapseActionView()
            // Returning false means this back press only collapsed the open search view.
            false
        } else true
}
