/*
 * Lists documents with breadcrumb tabs for the folder path and a search box in the toolbar.
 * StaffViewModel supplies the loading, documents and clear-search LiveData, and each goes to a
 * ViewModelObserver with its own index. Selecting a tab trims the breadcrumbs to that tab and
 * opens its folder. Back presses first collapse an open search, then ask the view model to go back
 * one folder.
 */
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
import app.callbacks.StaffViewModel
import app.callbacks.ViewClickListener
import app.callbacks.ViewModelObserver
import app.databinding3.DocumentsFragmentBinding
import app.main.activity.FileViewModel
import app.search.ui.SearchQueryListener
import com.branelor.springdale.R
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList
import kotlinx.coroutines.Job

class DocumentsFragment : BaseFragment<DocumentsFragmentBinding>(), BackPressHandler {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    val viewModel: StaffViewModel by viewModels { viewModelFactory }
    private val sharedViewModel: FileViewModel by viewModels { viewModelFactory }

    lateinit var adapter: DocumentsListAdapter
    private lateinit var searchView: SearchView
    lateinit var searchItem: MenuItem

    private var searchJob: Job? = null
    private var filterJob: Job? = null

    override fun setupAdapters() {
        // The adapter is created once for each fragment instance and reused when the view is
        // recreated. It holds the same viewModel.
        if (!::adapter.isInitialized) {
            adapter = DocumentsListAdapter(viewModel)
        }
    }

    override fun onBindViewModel() {
        with(viewModel) {
            // These observers are bound to the view lifecycle, so they are removed when the view
            // is destroyed. The indices 0, 1 and 2 tell the observers apart.
            isLoading.observe(
                viewLifecycleOwner,
                ViewModelObserver(this@DocumentsFragment, 0)
            )

            documents.observe(
                viewLifecycleOwner,
                ViewModelObserver(this@DocumentsFragment, 1)
            )

            clearSearch.observe(
                viewLifecycleOwner,
                ViewModelObserver(this@DocumentsFragment, 2)
            )
        }
    }

    override fun setupViews() {
        with(binding) {
            setViewModel(viewModel)

            // A fresh binding has no adapter yet, so the kept adapter is attached again after each
            // view recreation.
            if (recyclerView.adapter !is DocumentsListAdapter) {
                recyclerView.adapter = adapter
            }

            toolbar.setNavigationOnClickListener(
                ViewClickListener(this@DocumentsFragment)
            )

            val tabListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let { selectedTab ->
                        // Keeps the breadcrumb tabs up to the selected one and opens its folder
                        val position = selectedTab.position
                        val breadcrumbs = viewModel.getBreadcrumbList()
                        val current = viewModel.selectedTab.value
                        // The tab is acted on only if it differs from the stored selection, or
                        // nothing is stored yet, and a breadcrumb exists at its position.
                        if ((current == null || position != current) && breadcrumbs.size > position) {
                            // Example: breadcrumbs [root, A, B, C] have size 4. Selecting position
                            // 1 drops the last 4-1-1=2 entries, leaving [root, A], and then opens
                            // remaining[1], which is A.
                            val remaining = breadcrumbs.dropLast(breadcrumbs.size - 1 - position)
                            // postValue applies the selection later on the main thread, while
                            // setValue updates the breadcrumbs at once, so selectedTab.value
                            // briefly lags behind.
                            viewModel.selectedTab.postValue(position)
                            viewModel.breadcrumbs.setValue(ArrayList(remaining))
                            viewModel.openFolder(remaining[position])
                        }
                    }
                }

                // Reselecting the current tab does nothing, so it does not reload the folder.
                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            }
            // setupViews runs once for each binding; the adapter check above keeps the adapter
            // set on a binding once.
            tabLayout.addOnTabSelectedListener(tabListener)

            searchItem = toolbar.menu.findItem(R.id.menu_search)
            // The cast throws ClassCastException if the menu item's action view is not a
            // SearchView.
            searchView = searchItem.actionView as SearchView

            searchView.apply {
                val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
                // Search settings come from the activity's searchable configuration, and query
                // text events go to SearchQueryListener.
                setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))

                setOnQueryTextListener(SearchQueryListener(this@DocumentsFragment))
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // When search is expanded, it is collapsed and navigateBack still runs, but false is
        // returned whatever navigateBack reports. Otherwise the result is the inverse of
        // navigateBack: true from it gives false here.
        return if (::searchView.isInitialized && ::searchItem.isInitialized && searchItem.isActionViewExpanded) {
            searchItem.collapseActionView()

            viewModel.navigateBack()
            false
        } else {
            !viewModel.navigateBack()
        }
    }

    /** The toolbar's arrow goes back as the back key does. */
    fun onFilterConfirmedClick() = requireActivity().onBackPressed()

    override fun getLayoutId(): Int = R.layout.documents_fragment

    /**
     * Hands the base class the same StaffViewModel instance.
     */
    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel
}
