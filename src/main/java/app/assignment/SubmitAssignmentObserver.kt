package app.assignment

import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.workDataOf
import app.binding.util.hideKeyboard
import app.binding.util.showConfirmDialog
import app.binding.util.showStatusSnackbar
import app.binding.util.showStatusSnackbarMessage
import app.binding.util.Event
import app.attachments.model.Attachment2
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.submit_assignment.SubmitAssignmentType
import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker
import com.branelor.springdale.R
import android.os.Bundle
import android.view.View

/**
 * type picks the branch and fixes what it casts the value to; a mismatched LiveData type fails
 * with ClassCastException at runtime.
 */
class SubmitAssignmentObserver(
    val fragment: SubmitAssignmentFragment,
    val type: Int
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (type) {
            0 -> with(fragment) {
                when (it as SubmitAssignmentType?) {
                    SubmitAssignmentType.SUBMIT -> binding.submitButton.text =
                        getString(R.string.submit)
                    SubmitAssignmentType.RESUBMIT -> binding.submitButton.text =
                        getString(R.string.resubmit)
                    SubmitAssignmentType.DONE -> binding.submitButton.text =
                        getString(R.string.mark_as_done)
                    else -> binding.submitButton.text = getString(R.string.submit)
                }
            }
            1 -> with(fragment) {
                // The message id is passed to the worker as input data under the key message_id.
                it as Event<String>
                val messageId = it.getContentIfNotHandled() ?: return
                val workRequest = OneTimeWorkRequestBuilder<AssignmentMessageThreadWorker>()
                val data = workDataOf("message_id" to messageId)
                workRequest.setInputData(data)
                val syncWorkerRequest = workRequest.build()
                broadcastManager.enqueue(syncWorkerRequest)

                val workStatus = broadcastManager
                    .getWorkInfoByIdLiveData(syncWorkerRequest.id)

                // Progress of this one work request is observed with type 12, which falls to the
                // WorkInfo branch.
                workStatus.observe(
                    viewLifecycleOwner,
                    SubmitAssignmentObserver(fragment, 12)
                )
            }
            2 -> with(fragment) {
                it as Event<Boolean>?
                if (it != null && it.getContentIfNotHandled() == true) {
                    binding.root.showStatusSnackbarMessage(
                        getString(R.string.error_banner_content),
                        true
                    )
                }
            }
            3 -> with(fragment) {
                it as Int?
                if (it != -1) {
                    val navController = Navigation.findNavController(
                        binding.root
                    )
                    val attachments = viewModel.attachments.value
                        ?: listOf()
                    // Safe after the -1 check only if the LiveData never emits null; a null value
                    // passes that check and throws here.
                    val index = it!!
                    val bundle = Bundle()
                    bundle.putParcelableArray("attachments", attachments.toTypedArray())
                    bundle.putInt("position", index)

                    navController.navigate(R.id.attachment_graph, bundle, null, null)
                    viewModel.selectedAttachmentIndex.value = -1
                }
            }
            4 -> with(fragment) {
                it as Boolean
                if (it) {
                    requireContext().showConfirmDialog(
                        R.string.create_exit_title,
                        R.string.create_exit_message,
                        ExitConfirmListener(fragment)
                    )
                } else {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
            }
            5 -> with(fragment) {
                it as AssignmentUI
                // The whole screen stays hidden until the assignment has a non-empty id.
                binding.root.visibility = if (it.id.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            6 -> with(fragment) {
                it as Boolean
                // true rotates the arrow to 180 degrees over 300 ms; false returns it to 0.
                binding.ivArrow.animate().rotation(360f * if (it) 0.5f else 0f)
                    .setDuration(300).start()
            }
            7 -> with(fragment) {
                it as Int
                binding.root.showStatusSnackbar(
                    it,
                    isError = false
                )
            }
            // Same snackbar as branch 9, but also leaves the screen.
            8 -> with(fragment) {
                it as Int
                binding.root.showStatusSnackbar(
                    it,
                    isError = true
                )
                NavHostFragment.findNavController(fragment).navigateUp()
            }
            9 -> with(fragment) {
                it as Int
                binding.root.showStatusSnackbar(
                    it,
                    isError = true
                )
            }
            10 -> with(fragment) {
                it as Boolean?
                if (it != null) {
                    binding.root.hideKeyboard(
                    )
                }
            }
            11 -> with(fragment) {
                it as List<Attachment2>
                adapter.submitList(it)
            }
            else -> with(fragment) {
                // RUNNING and other states are ignored; only FAILED and SUCCEEDED act.
                it as WorkInfo
                if (it.state == WorkInfo.State.FAILED) {
                    viewModel.hideLoading()
                }
                if (it.state == WorkInfo.State.SUCCEEDED) {
                    viewModel.showMessage.value = true
                    // postValue is used so the update is safe off the main thread; showMessage is
                    // set directly and must be on it.
                    viewModel.successMessage.postValue(R.string.message_sent)
                    viewModel.reload()
                }
            }
        }
    }
}
