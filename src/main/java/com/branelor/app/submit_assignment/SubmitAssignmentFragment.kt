/*
 * Edits and submits one assignment, whose id comes from navigation arguments. setupViews connects
 * many view-model LiveData streams to SubmitAssignmentObserver instances that differ only by an
 * integer, and puts the attachments in a list. It also routes one-shot events to the attachment
 * picker and to the history screen. bindViewModel launches loadAssignment and binds the layout,
 * and the observers registered in setupViews then carry the results to the view. A back press
 * calls updateHasChanges instead of navigating back directly.
 */
package com.branelor.app.submit_assignment

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.work.WorkManager
import app.assignment.AttachmentListAdapter
import app.assignment.SubmitAssignmentArgs
import app.assignment.SubmitAssignmentObserver
import app.assignment.SubmitAssignmentViewModel
import app.assignment.SubmitClickListener
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.binding.util.EventObserver
import com.branelor.springdale.R
import app.databinding.SubmitAssignmentBinding
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubmitAssignmentFragment : BaseFragment<SubmitAssignmentBinding>() {
    val viewModel: SubmitAssignmentViewModel by viewModels { viewModelFactory }
    lateinit var adapter: AttachmentListAdapter
    /**
     * Lazy, so requireContext is called only on first use, after the fragment is attached;
     * WorkManager.getInstance returns the process-wide instance.
     */
    val broadcastManager: WorkManager by lazy {
        WorkManager.getInstance(requireContext())
    }
    private val navArgs by navArgs<SubmitAssignmentArgs>()

    override fun setupViews() {
        // The integer passed to each observer is all that tells these registrations apart. When
        // moving or adding one, keep each number paired with its LiveData.
        viewModel.hasChanges.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this@SubmitAssignmentFragment, 4)
        )
        viewModel.assignment.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this@SubmitAssignmentFragment, 5)
        )
        viewModel.flag.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this@SubmitAssignmentFragment, 6)
        )
        viewModel.success.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this@SubmitAssignmentFragment, 7)
        )
        viewModel.error.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this@SubmitAssignmentFragment, 8)
        )
        viewModel.messageRes.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this@SubmitAssignmentFragment, 9)
        )
        viewModel.dismissState.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this@SubmitAssignmentFragment, 10)
        )

        // Assigned through this, because inside the with block below a bare adapter means the
        // RecyclerView's own property.
        this.adapter = AttachmentListAdapter(viewModel)
        with(binding.filesList) {
            // The label reaches the fragment's adapter; without it this line would assign the
            // list's adapter to itself.
            adapter = this@SubmitAssignmentFragment.adapter
        }
        viewModel.attachments.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this@SubmitAssignmentFragment, 11)
        )
        with(binding.addAttachmentButton) {
            setOnClickListener(SubmitClickListener(this@SubmitAssignmentFragment, 1))
        }

        viewModel.submitType.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this@SubmitAssignmentFragment, 0)
        )
        viewModel.messageEvent.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this@SubmitAssignmentFragment, 1)
        )
        viewModel.dismissEvent.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this@SubmitAssignmentFragment, 2)
        )
        viewModel.selectedIndex.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this@SubmitAssignmentFragment, 3)
        )
        // The picker event reuses the button's click listener and passes the button as the clicked
        // view, so both paths run the same code.
        viewModel.openAttachmentPickerEvent.observe(viewLifecycleOwner, EventObserver {
            SubmitClickListener(this@SubmitAssignmentFragment, 1).onClick(binding.addAttachmentButton)
        })

        // Registered with the fragment as lifecycle owner, so it is active only while the fragment
        // is started and is removed when the fragment is destroyed. Enabled from the start, it
        // replaces the default back navigation with updateHasChanges.
        requireActivity().onBackPressedDispatcher.addCallback(
            this@SubmitAssignmentFragment, object : OnBackPressedCallback(true) {
                public override fun handleOnBackPressed() {
                    this@SubmitAssignmentFragment.viewModel.updateHasChanges()
                }
            }
        )

        viewModel.openHistoryEvent.observe(viewLifecycleOwner, EventObserver {
            // Falls back to an empty SubmissionUI and an empty due date, so the destination always
            // gets both arguments, even before the assignment has loaded.
            val submission = viewModel.submission.value ?: SubmissionUI()
            val dueDate = viewModel.assignment.value?.dueDate ?: ""
            val controller = findNavController()
            val bundle = Bundle()
            // The submission goes into the bundle as whichever of Parcelable or Serializable it implements
            if (Parcelable::class.java.isAssignableFrom(SubmissionUI::class.java)) {
                bundle.putParcelable("submission", submission as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(SubmissionUI::class.java)) {
                    throw UnsupportedOperationException(
                        SubmissionUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("submission", submission as Serializable)
            }
            // These keys match the submission and assignmentDueDate properties that
            // SubmissionHistoryFragment reads from its navArgs. Renaming one side breaks the
            // other.
            bundle.putString("assignmentDueDate", dueDate)
            // With no NavOptions and no extras, the action's settings from the navigation graph
            // apply.
            controller.navigate(
                R.id.action_submit_assignment_fragment_to_submissionHistoryFragment,
                bundle,
                null,
                null
            )
        })
    }

    override fun bindViewModel() {
        val assignmentId = navArgs.assignmentId
        // The assignment loads on the main thread (its collectors set LiveData; the read itself is
        // off it); its result reaches the view through the observers set up in setupViews.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.loadAssignment(assignmentId)
        }
        // Lets binding expressions observe LiveData, with the fragment as owner.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel

    override fun getLayoutId() = R.layout.submit_assignment_fragment

    /**
     * Left empty; the attachment adapter is built in setupViews instead.
     */
    override fun setupAdapters() {

    }

    /**
     * Empties the submission's files.
     */
    fun clearAttachments() {
        // Writes attachmentsState with setValue, so this must be called on the main thread.
        viewModel.attachmentsState.value = emptyList()
    }

    companion object
}
