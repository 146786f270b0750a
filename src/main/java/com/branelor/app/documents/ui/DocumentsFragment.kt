package com.branelor.app.documents.ui

import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BackPressHandler
import app.binding.util.BaseFragment
import app.callbacks.DocumentsListAdapter
import app.callbacks.SearchQueryListener
import app.callbacks.StaffViewModel
import app.callbacks.ViewClickListener
import app.callbacks.ViewModelObserver
import app.databinding3.DocumentsFragmentBinding
import app.main.activity.FileViewModel
import com.branelor.springdale.R
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList
import nn.d1_2

class DocumentsFragment : BaseFragment<DocumentsFragmentBinding>(), BackPressHandler {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    private val viewModel: StaffViewModel by viewModels { getViewModelFactory() }
    private val sharedViewModel: FileViewModel by viewModels { getViewModelFactory() }

    private lateinit var adapter: DocumentsListAdapter
    private lateinit var searchView: SearchView
    private lateinit var searchItem: MenuItem

    private var searchJob: d1_2? = null
    private var filterJob: d1_2? = null

    override fun initAdapter() {
        // The adapter is created only once and kept when the view is recreated, so its contents
        // survive that.
        if (!::adapter.isInitialized) {
            adapter = DocumentsListAdapter(viewModel)
        }
    }

    override fun setupListeners() {
        // The ViewModelObserver indexes choose what each observer reacts to: 0 for loading, 1 for
        // documents, 2 for clearing the search.
        with(viewModel) {
            isLoading.f(
                viewLifecycleOwner,
                ViewModelObserver(this@DocumentsFragment, 0)
            )

            documents.f(
                viewLifecycleOwner,
                ViewModelObserver(this@DocumentsFragment, 1)
            )

            clearSearch.f(
                viewLifecycleOwner,
                ViewModelObserver(this@DocumentsFragment, 2)
            )
        }
    }

    override fun setupViews() {
        with(binding) {
            setViewModel(viewModel)

            if (documentsRecyclerView.adapter !is DocumentsListAdapter) {
                documentsRecyclerView.adapter = adapter
            }

            toolbar.setNavigationOnClickListener(
                ViewClickListener(this@DocumentsFragment)
            )

            val tabListener = object : TabLayout.d_2 {
                override fun c(tab: TabLayout.f_2?) {
                    tab?.let { selectedTab ->
                        // Keeps the breadcrumb tabs up to the selected one and opens its folder
                        val position = selectedTab.d
                        val breadcrumbs = viewModel.getBreadcrumbList()
                        val current = viewModel.selectedTab.d()
                        // A tap on the tab that is already selected is ignored, and so is a
                        // position with no breadcrumb behind it. The size check keeps
                        // remaining[position] in bounds.
                        if ((current == null || position != current) && breadcrumbs.size > position) {
                            // This drops every breadcrumb after the tapped one. For example, with
                            // 5 breadcrumbs and position 1, it drops 3 and keeps 2, so the tapped
                            // folder becomes the last entry.
                            val remaining = breadcrumbs.dropLast(breadcrumbs.size - 1 - position)
                            viewModel.selectedTab.j(position)
                            viewModel.breadcrumbs.l(ArrayList(remaining))
                            viewModel.openFolder(remaining[position])
                        }
                    }
                }

                override fun a(tab: TabLayout.f_2?) = Unit
                override fun b(tab: TabLayout.f_2?) = Unit
            }
            // setupViews can run again for the same binding. The contains check is there to keep
            // the tab listener from piling up, and the adapter check above does the same for the
            // adapter.
            if (!tabLayout.W.contains(tabListener)) {
                tabLayout.W.add(tabListener)
            }

            searchItem = toolbar.menu.findItem(R.id.menu_search)
            searchView = searchItem.actionView as SearchView

            searchView.apply {
                val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
                setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))

                setOnQueryTextListener(SearchQueryListener(this@DocumentsFragment))
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // When the search field is expanded, back collapses it and steps the view model back, and
        // it returns false every time. Otherwise the result of navigateBack is inverted before
        // returning.
        return if (::searchView.isInitialized && ::searchItem.isInitialized && searchItem.isActionViewExpanded) {
            searchItem.collapseActionView()

            viewModel.navigateBack()
            false
        } else {
            !viewModel.navigateBack()
        }
    }

    override fun getLayoutId(): Int = R.layout.documents_fragment

    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel
}
