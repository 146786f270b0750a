/*
 * Shows one chat thread, with a message list, a recipient search list and a sender box, all bound
 * to MessageThreadViewModel. onPrepare seeds the view model from the navigation args. setupViews
 * then wires the adapters and attaches an observer to each view-model stream, and the
 * SenderListener callbacks send sends and attachment edits back into the view model. Each
 * attachment edit here copies the current LiveData list, changes the copy and posts it, rather
 * than changing the list in place. The soft-input mode is set to resize while the fragment is
 * resumed and to pan once it stops.
 */
package com.branelor.rooms.message_thread.ui

import app.messagethread.adapters.MessagesThreadAdapter
import app.messagethread.adapters.RecipientListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import app.callbacks.ViewClickListener
import app.attachments.model.Attachment2 as Attachment
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox
import com.branelor.springdale.R
import app.binding.util.BaseFragment
import app.binding.util.AssignmentDetailsViewModel as BaseViewModel
import app.binding.util.EventObserver
import app.binding.util.hideKeyboard as hideKeyboardDefault
import app.binding.util.launchCreateDocument
import app.binding.util.showStatusSnackbarMessage
import app.databinding2.MessageThreadBindingBase
import extensions.isValidResId
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.attachments.model.Attachment2
import app.attachments.model.AttachmentType2
import androidx.work.WorkManager
import messaging.FocusChangeListener
import app.messagethread.MessageFailedBottomSheet
import messaging.MessagesScrollObserver
import app.messagethread.MessagesThreadObserver
import messaging.ThreadArgs
import app.attachments.ui.AttachmentsBottomSheetDialog
import attachmentselection.AttachmentSelector as AttachmentDraftStore

class MessagesThreadFragment : BaseFragment<MessageThreadBindingBase>(), SenderCenterBox.SenderListener {

    /**
     * Built through the base fragment's factory and scoped to this fragment, so it outlives
     * configuration changes; the adapters and observers below all share this one instance.
     */
    val threadViewModel by viewModels<MessageThreadViewModel> { viewModelFactory }
    val navArgs by navArgs<ThreadArgs>()
    /**
     * Wrapped in lazy because requireContext() throws before the fragment is attached, so the
     * context is only read on first access.
     */
    val lazyClient = lazy { WorkManager.getInstance(requireContext()) }
    val draftStore = AttachmentDraftStore()
    override fun getBaseViewModel(): BaseViewModel = threadViewModel
    override fun getLayoutId() = R.layout.message_thread_fragment
    lateinit var messagesThreadAdapter: MessagesThreadAdapter
    lateinit var recipientsAdapter: RecipientListAdapter
    /**
     * Set by openAttachment just before the create-document picker opens, so it holds the URL of
     * the attachment being saved while the picker is showing.
     */
    var pendingAttachmentName: String = ""

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is started; the picker result is handed to the CallbackDispatcher built here.
     */
    val downloadLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CallbackDispatcher(this)
    )

    override fun onPrepare() {
        with(threadViewModel) {
            (navArgs.thread)?.let { thread ->
                threadMode.postValue(MessageThreadViewModel.ThreadMode.ExistingThread)
                threadId.postValue(thread.id)
                loadThread(thread)
            }
        }
    }
    override fun setupViews() {
        threadViewModel.threadState.observe(viewLifecycleOwner, MessagesThreadObserver(this, 0))
        messagesThreadAdapter = MessagesThreadAdapter(threadViewModel, this)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Lays out items from the bottom, so a short conversation sits at the bottom of the list
        // as in a chat view.
        layoutManager.stackFromEnd = true
        binding.messagesList.adapter = messagesThreadAdapter
        binding.messagesList.layoutManager = layoutManager
        recipientsAdapter = RecipientListAdapter(threadViewModel)
        binding.recipientsList.adapter = recipientsAdapter
        binding.recipientInput.setOnFocusChangeListener(FocusChangeListener(this))

        requireActivity().onBackPressedDispatcher.addCallback(
            this@MessagesThreadFragment,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The first back press while recipient suggestions are showing only closes the
                    // suggestions: it clears focus and results. A press with no focus or with an
                    // empty or null result list leaves the screen.
                    if (binding.recipientInput.hasFocus() && !threadViewModel.recipientResults.value.isNullOrEmpty()) {
                        binding.recipientInput.clearFocus()
                        threadViewModel.clearRecipientResults()
                    } else {
                        findNavController().popBackStack()
                    }
                }
            }
        )

        /* the send button's ViewClickListener kind 17: the sender box's send icon sends instead
        binding.backButton.setOnClickListener(
            ViewClickListener(this)
        )
        */

        threadViewModel.senderState.observe(
            viewLifecycleOwner,
            MessagesThreadObserver(this, 1)
        )
        binding.senderBox.setListener(this)
        threadViewModel.recipientResults.observe(
            viewLifecycleOwner,
            MessagesThreadObserver(this, 2)
        )

        threadViewModel.messages.observe(
            viewLifecycleOwner,
            MessagesScrollObserver(this, layoutManager)
        )

        threadViewModel.headerState.observe(
            viewLifecycleOwner,
            MessagesThreadObserver(this, 3)
        )
        threadViewModel.failedMessageEvent.observe(
            viewLifecycleOwner, EventObserver {
                // Each failed-message event opens a new sheet, and its dismiss and retry actions
                // both receive the same failed message from the event.
                MessageFailedBottomSheet().apply {
                    onDismiss = DeleteMessage(this@MessagesThreadFragment, it)
                    onRetry = ResendMessage(this@MessagesThreadFragment, it)
                }.show(childFragmentManager, MessageFailedBottomSheet::class.simpleName)
            }
        )
        threadViewModel.threadUpdates.asLiveData().observe(viewLifecycleOwner, MessagesThreadObserver(this, 4))
        threadViewModel.errorEvent.observe(viewLifecycleOwner,
            EventObserver { resString ->
                when {
                    // A failure to create the thread ends this screen, so the error is shown and
                    // the screen pops back. Any other valid resource id only shows the error
                    // snackbar, and ids that fail isValidResId are ignored.
                    resString == R.string.error_create_thread_banner_content -> {
                        binding.root.showStatusSnackbarMessage(
                            getString(resString),
                            isError = true
                        )
                        findNavController().popBackStack()
                    }

                    resString.isValidResId() -> {
                        binding.root.showStatusSnackbarMessage(
                            getString(resString),
                            isError = true
                        )
                    }
                }
            }
        )
        threadViewModel.uiEvent.observe(viewLifecycleOwner, MessagesThreadObserver(this, 5))
        threadViewModel.progressState.observe(viewLifecycleOwner, MessagesThreadObserver(this, 6))
    }

    override fun bindViewModel() {
        binding.setViewModel(threadViewModel)
        binding.setTitleTextAppearance(R.style.TextAppearance_Branelor_H2)
        binding.setBodyTextAppearance(R.style.TextAppearance_Branelor_Body2)
    }

    /**
     * Copies the current images into a new list, or starts from an empty one if there are none. If
     * the attachment is in it, the attachment is removed and its stored file under "chat_threads"
     * is deleted in viewModelScope. For example, with [a, b], removing b posts [a] and deletes b's
     * path.
     */
    override fun removeImageAttachment(attachment: Attachment2) {
        threadViewModel.imageAttachments.run {
            val array = ArrayList<Attachment2>()
            array.addAll(threadViewModel.imageAttachments.value ?: emptyList())
            if (array.contains(attachment)) {
                array.remove(attachment)
                // The deletion flow has no handler for its values; launchIn only makes it run,
                // tied to the view model's lifetime.
                threadViewModel.attachmentsRepository.deleteAttachments(
                    "chat_threads",
                    listOf(attachment.path)
                )
                    .onEach { }
                    .launchIn(threadViewModel.viewModelScope)
            }
            // Posted even when the attachment was not in the list, in which case observers get a
            // new list with the same contents.
            postValue(array)
        }
    }

    /**
     * Same steps as removeImageAttachment, applied to the document list.
     */
    override fun removeDocumentAttachment(attachment: Attachment2) {
        threadViewModel.documentAttachments.run {
            val array = ArrayList<Attachment2>()
            array.addAll(threadViewModel.documentAttachments.value ?: emptyList())
            if (array.contains(attachment)) {
                array.remove(attachment)
                threadViewModel.attachmentsRepository.deleteAttachments(
                    "chat_threads",
                    listOf(attachment.path)
                )
                    .onEach { }
                    .launchIn(threadViewModel.viewModelScope)
            }
            postValue(array)
        }
    }

    /**
     * The sender box's text goes to createThread while the thread is still new, and to sendMessage
     * once it exists; both suspend, so each runs in its own viewModelScope coroutine.
     */
    override fun onMessageChanged(message: String) {
        with(threadViewModel) {
            if (isNewThread.value)
                viewModelScope.launch { createThread(message) }
            else
                viewModelScope.launch { sendMessage(message) }
        }
    }

    /**
     * Tells the repository to close this thread before the base teardown runs.
     */
    override fun onDestroy() {
        threadViewModel.threadsRepository.closeThread(threadViewModel.threadId.value ?: "")
        super.onDestroy()
    }

    override fun onResume() {
        // Resize mode makes the window shrink for the keyboard while this screen is visible, which
        // keeps the sender box above it.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        super.onResume()
    }

    override fun onStop() {
        // The keyboard is hidden and pan mode restored, so screens shown after this one do not
        // inherit the resize behaviour.
        binding.root.hideKeyboardDefault()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        super.onStop()
    }

    override fun openAttachment(attachment: Attachment2) {
        pendingAttachmentName = attachment.url

        // Offers the attachment's file name and MIME type to the create-document picker; the
        // result arrives at the callback given to downloadLauncher.
        downloadLauncher.launchCreateDocument(attachment.fileName, attachment.mimeType)
    }

    override fun onAddAttachmentClicked() {
        AttachmentsBottomSheetDialog.newInstance(
            fragmentManager = parentFragmentManager,
            preselectedAttachments = ArrayList(
                arrayListOf<Attachment>().apply {
                    // The preselected list holds the current images first and then the documents,
                    // each mapped to the domain model, so the dialog opens with the drafts already
                    // attached.
                    addAll(
                        threadViewModel.imageAttachments.value?.map(
                            threadViewModel.attachmentMapper::toDomain
                        ) ?: emptyList()
                    )
                    addAll(threadViewModel.documentAttachments.value?.map { threadViewModel.attachmentMapper.toDomain(it) } ?: emptyList())
                }
            ),
            uploadedAttachments = ArrayList(),
            folder = "chat_threads",
            onAttachmentSelected = { attachment ->
                attachment?.let { selectedAttachment ->
                    when (
                        selectedAttachment.type
                    ) {
                        AttachmentType2.IMAGE -> {
                            // Maps the picked item back from the domain model, so contains()
                            // compares it against entries of the same type.
                            val attachment = threadViewModel.attachmentMapper.fromDomain(selectedAttachment)
                            arrayListOf<Attachment2>().apply {
                                addAll(
                                    threadViewModel.imageAttachments.value
                                        ?: emptyList()
                                )
                                // With 9 images a new one is added, giving 10. With 10, nothing is
                                // added, the limit notice is sent, and the unchanged copy is still
                                // posted. A duplicate below the limit is skipped without any
                                // notice.
                                if (size < MAX_IMAGES) {
                                    if (!contains(
                                            attachment
                                        )
                                    ) {
                                        add(attachment)
                                    }
                                } else {
                                    threadViewModel.viewModelScope.launch {
                                        threadViewModel.notifyImageLimitReached()
                                    }
                                }
                                threadViewModel.imageAttachments.postValue(this)
                            }
                        }

                        else -> {
                            val attachment = threadViewModel.attachmentMapper.fromDomain(selectedAttachment)
                            arrayListOf<Attachment2>().apply {
                                addAll(
                                    threadViewModel.documentAttachments.value
                                        ?: emptyList()
                                )
                                // Same limit rule as for images, counted only over documents, so
                                // up to 10 images and 10 documents can be held together.
                                if (size < MAX_ATTACHMENTS) {
                                    if (!contains(
                                            attachment
                                        )
                                    )
                                        add(attachment)
                                } else {
                                    threadViewModel.viewModelScope.launch {
                                        threadViewModel.notifyAttachmentLimitReached()
                                    }
                                }
                                threadViewModel.documentAttachments.postValue(this)
                            }
                        }
                    }
                }
            },
            isSingleSelection = false,
            isImagesOnly = false,
            maxImages = MAX_IMAGES,
            maxAttachments = MAX_ATTACHMENTS
        )
    }

    private companion object {
        /**
         * Both limits are passed to the dialog and also checked again in the selection callback.
         */
        private const val MAX_IMAGES = 10
        private const val MAX_ATTACHMENTS = 10
    }

    override fun openAttachmentPreview(attachment: Attachment2) {
        val controller = Navigation.findNavController(binding.root)
        // The attachment graph takes an array plus a start index; a one-item array with position 0
        // opens just this attachment.
        val arrayList = arrayListOf<Attachment2>().apply {
            addAll(arrayOf(attachment))
        }
        controller.navigate(
            R.id.attachment_graph,
            Bundle().apply {
                putParcelableArray("attachments", arrayList.toTypedArray())
                putInt("position", 0)
            },
        )
    }
}
