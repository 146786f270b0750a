/*
 * Lists assignments and filters them by post type through tabs. setupAdapters builds the adapter,
 * and setupViews attaches it and reads it, so setupAdapters must run first or the lateinit read
 * throws. Selecting a tab turns the tab's text into a post type, stores the matching tab index,
 * and refreshes the data source. Each onResume asks the view model to check for new assignments.
 */
package com.branelor.assignments_list.ui

import androidx.fragment.app.viewModels
import app.assignments.AssignmentItemListener
import app.assignments.AssignmentListAdapter
import app.assignments.AssignmentsObserver
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import com.branelor.springdale.R
import com.google.android.material.tabs.TabLayout
import assignment.binding.AssignmentsListBinding

@Suppress("DEPRECATION")
class AssignmentsListFragment : BaseFragment<AssignmentsListBinding>() {

    val viewModel: AssignmentItemListener by viewModels { viewModelFactory }
    lateinit var adapter: AssignmentListAdapter

    override fun setupAdapters() {

        adapter = AssignmentListAdapter(this.viewModel)

    }

    override fun setupViews() {

        this.binding.assignmentsList.adapter = adapter

        this.viewModel.assignments.observe(
            viewLifecycleOwner,
            AssignmentsObserver(this, 0)
        )

        val tabLayout = this.binding.tabLayout
        val type = viewModel.selectedTab
        // Restores the saved tab before the listener is added, so the restore does not trigger a
        // refresh. getTabAt returns null for an index out of range, and then nothing is selected.
        tabLayout.getTabAt(type)?.select()

        tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The tab text names the post type whose assignments are loaded
                    val postType = tab?.text.toString()
                    val postTypeMapper = viewModel.postTypeMapper
                    // Goes through the post type and back, so the stored index is the one the
                    // mapper assigns, not necessarily the tab's position.
                    viewModel.selectedTab = postTypeMapper.toTabIndex(postTypeMapper.toPostType(postType))
                    val dataSource = viewModel.dataSource
                    dataSource.postType = viewModel.postTypeMapper.toPostType(postType)
                    // The refresh comes after postType is set, so the reload uses the new type.
                    dataSource.refresh()
                }

                // Unselecting or tapping the current tab again does not reload the list.
                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            }

        )
        this.viewModel.newCommentOnClasswork.observe(
            viewLifecycleOwner,
            AssignmentsObserver(this, 1)
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, not only on first display.
        viewModel.checkNewAssignments()
    }

    override fun bindViewModel() {
        this.binding.viewModel = this.viewModel
    }


    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel


    override fun getLayoutId() = R.layout.assignments_list_fragment

    companion object
}
