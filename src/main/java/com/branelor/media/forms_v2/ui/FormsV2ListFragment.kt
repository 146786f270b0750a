/*
 * Runs a searchable list of forms. The toolbar's search action gets the activity's searchable
 * configuration and a query listener. A RecyclerView adapter is fed from the view model's items
 * stream. A string result left on this screen's back stack entry under "formResult" is shown as a
 * snackbar. All wiring happens in setupViews, which reads binding, so it relies on the binding
 * already being inflated.
 */
package com.branelor.media.forms_v2.ui

import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import base.FormResultObserver
import app.binding.util.hideKeyboard
import app.binding.util.showStatusSnackbarMessage as showSnackbar
import com.branelor.springdale.R
import forms.binding.FormsBindingBase
import app.sytalix.list.FormsV2ListAdapter
import formslist.FormsV2SearchListener
import app.sytalix.list.FormsViewModel
import kotlinx.coroutines.Job
import app.classes.menu.ObserverDispatcher

class FormsV2ListFragment : BaseFragment<FormsBindingBase>() {
    /**
     * Lateinit, so reading it before setupViews assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: FormsV2ListAdapter
    /**
     * Scoped to this fragment and built lazily with viewModelFactory on first access, which here
     * is inside setupViews.
     */
    private val viewModel: FormsViewModel by viewModels { viewModelFactory }
    lateinit var searchView: SearchView
    lateinit var searchMenuItem: MenuItem
    var pendingSearchJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.forms_v2_list_fragment
    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel {
        return viewModel
    }

    override fun setupViews() {
        searchMenuItem = binding.toolbar.menu.findItem(R.id.menu_search)
        // The cast throws if the menu item has no action view or it is not a SearchView.
        searchView = searchMenuItem.actionView as SearchView
        val searchManager = requireActivity()
            .getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // getSearchableInfo returns null when the activity declares no searchable configuration,
        // and setSearchableInfo accepts that.
        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(requireActivity().componentName)
        )

        // The listener gets the whole fragment, so it can reach searchView, adapter and
        // pendingSearchJob, none of which are private.
        searchView.setOnQueryTextListener(
            FormsV2SearchListener(this)
        )

        adapter = FormsV2ListAdapter(viewModel)
        binding.rvFormsList.adapter = adapter

        viewModel.apply {
            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume
            // for a recreated view.
            viewModel.items.observe(
                viewLifecycleOwner,
                ObserverDispatcher(this@FormsV2ListFragment)
            )
        }

        // A sent form reports its name back through the back stack entry
        val onFormResult: (String) -> Unit = {
            binding.root.showSnackbar(
                getString(R.string.successfully_sent_notification).format(it)
            )
            binding.root.hideKeyboard()
        }

        // The safe-call chain skips this wiring when there is no current entry; another
        // destination writes "formResult" into this entry's savedStateHandle before popping back.
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<String>("formResult")
            ?.observe(viewLifecycleOwner, FormResultObserver(onFormResult, this, "formResult"))
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }
}
