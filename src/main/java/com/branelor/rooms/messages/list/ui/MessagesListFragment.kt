/*
 * Shows the list of message threads with a tinted divider, and a button that goes through a shared
 * click listener. When its navigation arguments carry a thread, onPrepare records that thread in
 * the view model and navigates straight to it, built from a mapped StaffItem. The list is filled
 * from the view model's LiveData, which is also handed to the binding and returned as the base
 * view model.
 */
package com.branelor.rooms.messages.list.ui

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding.util.BaseFragment
import app.binding.util.AssignmentDetailsViewModel
import app.callbacks.ViewClickListener
import com.branelor.springdale.R
import messages.MessagesFragmentArgs
import messages.MessagesFragmentToThreadNavDirections
import messages.MessagesListAdapter
import messages.StaffListViewModel
import app.staff.databinding.ChatBinding
import items.StaffItem

class MessagesListFragment : BaseFragment<ChatBinding>() {

    private val viewModel: StaffListViewModel by viewModels { viewModelFactory }

    lateinit var adapter: MessagesListAdapter

    private val navArgs: MessagesFragmentArgs by navArgs()

    override fun onPrepare() {
        val ref = viewModel
        val thread = navArgs.thread
        // With no thread in the arguments, no thread id is recorded and no navigation happens.
        if (thread == null) return
        ref.setThreadId(thread)
        ref.navigate(
            MessagesFragmentToThreadNavDirections(
                ref.messagesListMapper.map(
                    StaffItem(thread)
                )
            )
        )
    }

    override fun setupViews() {
        adapter = MessagesListAdapter(viewModel)

        // If the divider drawable can't be loaded, the decoration keeps its default drawable.
        val did = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let {
            it.setTint(ResourcesCompat.getColor(resources, R.color.purple30, null))
            did.setDrawable(it)
        }

        binding.rvMessages.addItemDecoration(did)
        binding.rvMessages.adapter = adapter

        binding.btnCreateChat.setOnClickListener(ViewClickListener(this))

        // Observing with the view's lifecycle stops list updates once the fragment's view is
        // destroyed.
        viewModel.messagesLiveData.observe(viewLifecycleOwner) { messages ->
            adapter.submitList(messages)
        }
    }

    override fun onBindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel {
        return viewModel
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun getLayoutId(): Int = R.layout.messages_list_fragment
}
