/*
 * Lists the members of one thread. onPrepare asks the view model to load members for the thread id
 * from the navigation args, and setupViews sends the members LiveData to the list adapter through
 * ObserverDispatcher. Toolbar navigation clicks go to ViewClickListener.
 */
package com.branelor.rooms.message_thread.ui

import app.messagethread.adapters.MembersListAdapter
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.callbacks.ViewClickListener
import com.branelor.springdale.R
import app.binding.util.BaseFragment
import app.binding.util.AssignmentDetailsViewModel as BaseViewModel
import app.databinding2.MembersBindingBase
import messaging.MembersArgs
import messaging.MembersViewModel
import app.classes.menu.ObserverDispatcher

class MessagesThreadMembersFragment : BaseFragment<MembersBindingBase>() {
    val navArgs by navArgs<MembersArgs>()
    val membersViewModel by viewModels<MembersViewModel> { viewModelFactory }
    override fun getLayoutId() = R.layout.messages_thread_members_fragment
    override fun getBaseViewModel(): BaseViewModel = membersViewModel

    override fun onPrepare() {
        // Runs before setupViews attaches the observer; LiveData still delivers the latest value
        // once observation starts.
        membersViewModel.loadMembers(navArgs.threadId)
    }

    override fun setupViews() {
        val membersAdapter = MembersListAdapter()
        membersViewModel.members.observe(
            viewLifecycleOwner,
            ObserverDispatcher(membersAdapter)
        )
        binding.rvMembers.adapter = membersAdapter
        binding.toolbar.setNavigationOnClickListener(
            ViewClickListener(this)
        )

    }
}
