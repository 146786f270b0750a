package com.branelor.rooms.message_thread.ui

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import app.messagethread.adapters.AttachmentListAdapter
import attachments.AttachmentListener
import attachments.Attachment2
import attachmentselection.AttachmentSelector
import com.branelor.springdale.R
import app.binding.util.BaseFragment
import core.BaseViewModel
import core.launchCreateDocument
import messagethread.MessageThreadArgs
import messagethread.MessageThreadViewModel
import app.databinding2.AttachmentsBindingBase

class MessagesThreadAttachmentsFragment : BaseFragment<AttachmentsBindingBase>(),
    AttachmentListener {

    override val layoutId: Int get() = R.layout.messages_thread_attachments_fragment

    private val navArgs by navArgs<MessageThreadArgs>()

    private val attachmentAdapter = AttachmentListAdapter(this)

    /**
     * Loads attachments for the thread id passed as a navigation argument.
     */
    override fun loadThread() {
        attachmentsViewModel.load(navArgs.mThreadId)
    }

    override val viewModel: BaseViewModel get() = attachmentsViewModel

    val attachmentsViewModel: MessageThreadViewModel by viewModels { viewModelFactory }

    private val attachmentSelector = AttachmentSelector()

    override fun setupViews() {
        binding.recycler.adapter = attachmentAdapter
        binding.recycler.addItemDecoration(
            DividerItemDecoration(
                binding.recycler.context,
                DividerItemDecoration.VERTICAL
            )
        )
        attachmentsViewModel.attachment.observe(viewLifecycleOwner) {
            attachmentAdapter.submitList(it)
        }
        binding.toolbar.setNavigationOnClickListener {
            // The running process is stopped before leaving, so it does not keep going after the
            // screen is gone.
            attachmentsViewModel.stopProcess()
            findNavController().navigateUp()
        }
    }

    override fun onAttachmentSelected(attachment: Attachment2) {
        // The URL is held until the create-document result comes back, because the result only
        // carries the destination URI.
        lastName = attachment.url
        launchCreateDocument(downloadLauncher, attachment.mimeType, attachment.fileName)
    }

    override fun onAttachmentRemoved(attachment: Attachment2) {
    }

    override fun openAttachmentGraph(attachment: Attachment2) {
        NavHostFragment.findNavController(this).navigate(R.id.attachment_graph, Bundle().apply {
            // The viewer gets a one-item array, so position 0 is always the chosen attachment.
            putParcelableArray("attachments", arrayOf(attachment))
            putInt("position", 0)
        })
    }

    override fun onDownload(attachment: Attachment2) {
    }

    private var lastName: String = ""

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as result
     * registration requires. A cancelled picker has no data URI and downloads nothing.
     */
    private val downloadLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.data?.apply {
            val name = lastName
            attachmentsViewModel.downloadIconClicked(this, name)
        }
    }
}
