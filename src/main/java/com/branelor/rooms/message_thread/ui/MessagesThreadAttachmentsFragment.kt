/*
 * Lists the attachments of one message thread and lets the user save or preview each one.
 * onPrepare asks the view model to load the thread named in the navigation arguments. setupViews
 * then wires the adapter and sends attachment updates to ObserverDispatcher. Saving takes two
 * steps: openAttachment records the attachment url in pendingName and opens a create-document
 * picker, and the picker's result goes to CallbackDispatcher.
 */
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
import app.attachments.model.Attachment2
import attachmentselection.AttachmentSelector
import com.branelor.springdale.R
import app.binding.util.BaseFragment
import app.binding.util.AssignmentDetailsViewModel as BaseViewModel
import app.binding.util.launchCreateDocument
import messagethread.MessageThreadArgs
import messagethread.MessageThreadViewModel
import app.databinding2.AttachmentsBindingBase
import app.callbacks.CallbackDispatcher
import app.classes.menu.ObserverDispatcher

class MessagesThreadAttachmentsFragment : BaseFragment<AttachmentsBindingBase>(),
    AttachmentListener {

    override fun getLayoutId() = R.layout.messages_thread_attachments_fragment

    private val navArgs by navArgs<MessageThreadArgs>()

    /**
     * The adapter is created with this fragment as its AttachmentListener, so its callbacks land
     * in the overrides below.
     */
    val attachmentAdapter = AttachmentListAdapter(this)

    override fun onPrepare() {
        attachmentsViewModel.load(navArgs.mThreadId)
    }

    override fun getBaseViewModel(): BaseViewModel = attachmentsViewModel

    val attachmentsViewModel: MessageThreadViewModel by viewModels { viewModelFactory }

    val attachmentSelector = AttachmentSelector()

    override fun setupViews() {
        binding.rvAttachments.adapter = attachmentAdapter
        binding.rvAttachments.addItemDecoration(
            DividerItemDecoration(
                binding.rvAttachments.context,
                DividerItemDecoration.VERTICAL
            )
        )
        attachmentsViewModel.attachment.observe(viewLifecycleOwner, ObserverDispatcher(this))
        binding.toolbar.setNavigationOnClickListener {
            // The view model is told to stop its work before the fragment navigates away.
            attachmentsViewModel.stopProcess()
            findNavController().navigateUp()
        }
    }

    override fun openAttachment(attachment: Attachment2) {
        pendingName = attachment.url
        downloadLauncher.launchCreateDocument(attachment.fileName, attachment.mimeType)
    }

    override fun onAttachmentRemoved(attachment: Attachment2) {
    }

    override fun openAttachmentPreview(attachment: Attachment2) {
        // Previews a single attachment: the array holds only this one, and position 0 selects it.
        NavHostFragment.findNavController(this).navigate(R.id.attachment_graph, Bundle().apply {
            putParcelableArray("attachments", arrayOf(attachment))
            putInt("position", 0)
        })
    }

    override fun onDownload(attachment: Attachment2) {
    }

    /**
     * Holds the url of the attachment whose save picker was last opened. It is set just before
     * launching and starts empty.
     */
    var pendingName: String = ""

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as result
     * registration requires. A cancelled picker saves nothing and resets the row.
     */
    private val downloadLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this)
    )
}
