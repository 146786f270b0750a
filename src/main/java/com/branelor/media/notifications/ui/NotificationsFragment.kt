/*
 * Shows notifications in a RecyclerView with pull-to-refresh, using a NotificationsViewModel
 * obtained through the base class's viewModelFactory. setupAdapters creates the adapter that
 * setupViews later attaches, so setupAdapters must run first. setupViews also sends refresh
 * gestures to a CallbackDispatcher and feeds three view-model streams into NotificationsObserver
 * instances, each marked by its own integer.
 */
package com.branelor.media.notifications.ui

import androidx.fragment.app.viewModels
import app.binding.util.BaseFragment
import app.binding.util.AssignmentDetailsViewModel
import app.callbacks.CallbackDispatcher
import com.branelor.springdale.R
import notifications.NotificationsAdapter
import notifications.NotificationsObserver
import notifications.NotificationsViewModel
import app.ui.views.NotificationsBindingBase

class NotificationsFragment : BaseFragment<NotificationsBindingBase>() {

    companion object{
        const val defaultTabIndex = 0
    }

    /**
     * Only setupAdapters assigns this; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: NotificationsAdapter
    val viewModel: NotificationsViewModel by viewModels { viewModelFactory }

    override fun getLayoutId(): Int =
        R.layout.notifications_fragment

    override fun setupAdapters() {
        adapter = NotificationsAdapter()
    }

    override fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener(CallbackDispatcher(this))

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so observers
        // never reach a stale binding.
        viewModel.contentErrorViewDataStream.observe(
            viewLifecycleOwner,
            NotificationsObserver(this, 0)
        )

        viewModel.notificationsPageActionItemsStream.observe(
            viewLifecycleOwner,
            NotificationsObserver(
                this,
                1
            )
        )

        viewModel.showProgressBarDataStream.observe(
            viewLifecycleOwner,
            NotificationsObserver(
                this,
                2
            )
        )

    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel
}
