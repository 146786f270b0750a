package com.branelor.rooms.streams.ui

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.binding.util.BaseFragment
import base.BaseViewModel
import categories.PostCategory
import com.branelor.springdale.R
import streams.StreamsListAdapter
import streams.StreamsViewModel
import streamsbinding.StreamsBinding

class StreamsFragment : BaseFragment<StreamsBinding>() {
    private val viewModel: StreamsViewModel by viewModels { getViewModelFactory() }
    private lateinit var adapter: StreamsListAdapter

    override fun onPrepare() {
        // The adapter is created in onPrepare so it exists before onInitViews attaches it to the
        // list.
        adapter = StreamsListAdapter(viewModel)
    }

    override fun onInitViews() {
        viewModel.categoryHolder.setCategory(PostCategory.STREAMS)
        binding.list.adapter = adapter
        binding.list.setHasFixedSize(true)

        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast assumes the list uses a LinearLayoutManager; any other layout manager
                // throws here.
                val layoutManager = binding.list.layoutManager as LinearLayoutManager
                viewModel.firstVisibleItem.value = layoutManager.e1()
            }

        })

        viewModel.postsLiveData.observe(viewLifecycleOwner) { posts ->
            adapter.submitList(posts)
        }

        // The saved tab is selected before the listener is added, so restoring it does not trigger
        // a refresh.
        binding.tabs.getTabAt(viewModel.currentTabIndex)?.let { tab -> tab.select() }

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab is mapped to a post type by its visible text, so the tab labels must
                // match what postTypeMapper.toPostType expects.
                val postType = tab?.text.toString()
                viewModel.currentTabIndex =
                    viewModel.postTypeMapper.toTabIndex(viewModel.postTypeMapper.toPostType(postType))
                viewModel.streamsAdapterHolder.updatePostType(viewModel.postTypeMapper.toPostType(postType))
                // The post type must be updated before refresh so the reload uses the new type.
                viewModel.streamsAdapterHolder.refresh()

                // The empty text is picked by tab position; any position other than 0 to 2 keeps
                // the previous message.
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

        viewModel.emptyLiveData.observe(viewLifecycleOwner) { isEmpty ->
            binding.emptyText.isVisible = isEmpty
        }
        // The list is hidden while loading, even if it still holds older items.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            binding.list.isVisible = !isLoading
        }

        binding.l()
    }

    override fun onBindViewModel() {
        binding.bind(viewModel)
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun getLayoutId(): Int = R.layout.streams_fragment
}
