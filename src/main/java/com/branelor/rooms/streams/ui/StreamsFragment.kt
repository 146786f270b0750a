/*
 * Shows stream posts in a list under tabs. The view model holds the scroll position, the chosen
 * tab and the post type. The adapter is created first and then attached in setupViews. There the
 * category is set, the first visible position is fed back on each scroll, and the saved tab is
 * restored. Selecting a tab maps its label to a post type, stores the matching index, refreshes
 * the adapter holder and changes the empty-list text. Each resume asks the view model to check for
 * new posts.
 */
package com.branelor.rooms.streams.ui

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.binding.util.BaseFragment
import app.binding.util.AssignmentDetailsViewModel as BaseViewModel
import classes.PostCategory
import com.branelor.springdale.R
import streams.StreamsListAdapter
import streams.StreamsViewModel
import streams.databinding.StreamsFragmentBindingBase as StreamsBinding

class StreamsFragment : BaseFragment<StreamsBinding>() {
    private val viewModel: StreamsViewModel by viewModels { viewModelFactory() }
    private lateinit var adapter: StreamsListAdapter

    override fun setupAdapters() {
        // The adapter is created in setupAdapters so it exists before setupViews attaches it to the
        // list.
        adapter = StreamsListAdapter(viewModel)
    }

    override fun setupViews() {
        viewModel.categoryHolder.setCategory(PostCategory.STREAMS)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast assumes the list uses a LinearLayoutManager; any other manager throws
                // here.
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                // The position is RecyclerView.NO_POSITION (-1) when no item is visible.
                viewModel.firstVisibleItem.value = layoutManager.findFirstVisibleItemPosition()
            }

        })

        viewModel.postsLiveData.observe(viewLifecycleOwner) { posts ->
            adapter.submitList(posts)
        }

        // The saved tab is selected before the listener is added, so restoring it doesn't run the
        // refresh logic below.
        binding.tabLayout.getTabAt(viewModel.currentTabIndex)?.let { tab -> tab.select() }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The label is turned into a string, and a null tab gives the text "null".
                val postType = tab?.text.toString()
                // The stored index comes from the label by way of its post type rather than from
                // tab.position.
                viewModel.currentTabIndex =
                    viewModel.postTypeMapper.toTabIndex(viewModel.postTypeMapper.toPostType(postType))
                viewModel.streamsAdapterHolder.updatePostType(viewModel.postTypeMapper.toPostType(postType))
                viewModel.streamsAdapterHolder.refresh()

                // Only the first three positions set an empty message; any other position leaves
                // the previous text.
                when (tab?.position) {
                    0 -> binding.emptyText.setText(R.string.no_posts)
                    1 -> binding.emptyText.setText(R.string.no_announcements)
                    2 -> binding.emptyText.setText(R.string.no_assignments)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        // Applies pending binding changes now rather than on the next frame.
        binding.executePendingBindings()
    }

    override fun onBindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkNewPosts()
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun getLayoutId(): Int = R.layout.streams_fragment
}
