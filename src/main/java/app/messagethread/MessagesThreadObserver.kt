/*
 * One observer class serves several LiveData streams of the thread screen. kind says which stream
 * a value comes from and how to cast it: 0 thread mode, 1 close signal, 2 recipients list, 3
 * message id to send, 4 selected recipients, 5 images, 6 documents, and any other kind a WorkInfo.
 * A kind that does not match its stream makes the cast throw. Kind 3 registers a kind-7 observer
 * itself to watch the work it enqueues. The UI branches read the fragment's binding, so they
 * expect the view to exist.
 */
package app.messagethread

import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.workDataOf
import app.databinding2.MessageThreadBindingBase
import app.databinding2.MessageThreadFragmentBinding
import app.recipients.RecipientUi
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel as MessagesThreadViewModel
import app.attachments.model.Attachment2
import com.branelor.rooms.message_thread.ui.worker.MessageThreadWorker
import com.branelor.springdale.R
import com.google.android.material.chip.Chip

class MessagesThreadObserver(
    val fragment: MessagesThreadFragment,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // DETAIL mode adds the attachments menu and makes the header open the members
                // screen. Any other mode, including null, clears the toolbar menu.
                val mode = value as MessagesThreadViewModel.ThreadMode?
                if (mode == MessagesThreadViewModel.ThreadMode.DETAIL) {
                    (fragment.requireBinding() as MessageThreadBindingBase).toolbar
                        .inflateMenu(R.menu.messages_attachments_menu)
                    (fragment.requireBinding() as MessageThreadBindingBase).toolbar.menu
                        .findItem(R.id.attachments_menu)
                        .setOnMenuItemClickListener(OptionCheckedListener(fragment))
                    // The header (the members' names, "+N" for those cut off) opens the members.
                    (fragment.requireBinding() as MessageThreadFragmentBinding).headerView.setOnClickListener {
                        // A null thread id is sent as an empty string.
                        NavHostFragment.findNavController(fragment).navigate(MessageThreadToMembersAction(fragment.threadViewModel.threadId.value.orEmpty()))
                    }
                } else {
                    (fragment.requireBinding() as MessageThreadBindingBase).toolbar.menu.clear()
                }
            }

            1 -> {
                // Any value, null included, navigates up.
                NavHostFragment.findNavController(fragment).navigateUp()
            }

            2 -> {
                val recipients = value as List<RecipientUi>
                fragment.recipientsAdapter.submitList(recipients)
            }

            3 -> {
                val messageId = value as String

                // Each message id gets its own one-time work request. The id travels in the input
                // data under "message_id".
                OneTimeWorkRequest.Builder(MessageThreadWorker::class.java)
                    .setInputData(workDataOf("message_id" to messageId))
                    .build()
                    .also { workRequest ->
                        fragment.lazyClient.value.enqueue(workRequest)
                        // A kind-7 observer tied to the view lifecycle watches this request's
                        // status, so watching stops when the view is destroyed.
                        fragment.lazyClient.value.getWorkInfoByIdLiveData(workRequest.id)
                            .observe(fragment.viewLifecycleOwner, MessagesThreadObserver(fragment, 7))
                    }
            }

            4 -> {
                // A null list leaves both the chips and the input untouched.
                val recipientList = value as List<RecipientUi>?
                if (recipientList != null) {
                    recipientList.forEach { recipient ->
                        val layout = (fragment.requireBinding() as MessageThreadBindingBase).recipientsChipGroup

                        // Chips are tagged with the recipient id, so recipients that already have
                        // a chip are skipped. For example, with [a, b] and a chip already present
                        // for a, only b is added.
                        val added = (0 until layout.childCount).any { i ->
                            layout.getChildAt(i).tag == recipient.id
                        }
                        if (!added) {
                            val inflater = fragment.layoutInflater
                            (inflater.inflate(
                                R.layout.input_chip,
                                (fragment.requireBinding() as MessageThreadBindingBase).recipientsChipGroup,
                                false
                            ) as Chip)
                                .apply {
                                    tag = recipient.id
                                    text = recipient.fullName
                                    isClickable = false
                                    isCheckable = false
                                    // Closing a chip removes it from the group and from the view
                                    // model, which keeps the two in step.
                                    setOnCloseIconClickListener {
                                        layout.removeView(this)
                                        fragment.getThreadViewModel().removeRecipient(recipient)
                                    }
                                }
                                .also { layout.addView(it) }
                        }
                    }
                    (fragment.requireBinding() as MessageThreadBindingBase).recipientInput.apply {
                        // This runs for any non-null list, even when no chip was added.
                        hint = ""
                        setText("")
                        clearFocus()
                    }
                }
            }

            5 -> {
                (fragment.requireBinding() as MessageThreadBindingBase).senderBox.setImages(value as List<Attachment2>)
            }

            6 -> {
                (fragment.requireBinding() as MessageThreadBindingBase).senderBox.setDocuments(value as List<Attachment2>)
            }

            else -> {
                // Handles kind 7 and any other unlisted kind. Only the FAILED state shows the
                // banner; every other work state is ignored.
                val workInfo = value as WorkInfo
                if (workInfo.state == WorkInfo.State.FAILED) {
                    fragment.getThreadViewModel().showMessageFailedToSendErrorBanner()
                }
            }
        }
    }
}

/** The thread's view model, as the observer reads it. */
private fun MessagesThreadFragment.getThreadViewModel() = threadViewModel
