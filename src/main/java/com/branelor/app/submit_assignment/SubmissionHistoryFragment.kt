/*
 * Shows the past submissions of one assignment submission, which is passed in through navigation
 * arguments. setupViews stores the submission id and the due date on the view model and starts
 * loadSubmissions. It then builds a list adapter on the same view model and observes the
 * submissions LiveData for the life of the view. The id is assigned before the load is launched,
 * so it is already set when loadSubmissions runs.
 */
package com.branelor.app.submit_assignment

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.assignment.AssignmentViewModel
import app.assignment.SubmissionHistoryAdapter
import app.assignment.SubmissionHistoryArgs
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import com.branelor.springdale.R
import app.databinding.BaseAssignmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.classes.menu.ObserverDispatcher as SubmissionHistoryObserver

@Suppress("DEPRECATION")
class SubmissionHistoryFragment : BaseFragment<BaseAssignmentBinding>() {

    /**
     * Scoped to this fragment and created on first access through the factory supplied by
     * BaseFragment.
     */
    val viewModel: AssignmentViewModel by viewModels { viewModelFactory }
    /**
     * Assigned only in setupViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: SubmissionHistoryAdapter
    /**
     * Read lazily from the fragment arguments, so the submission and due date must be present
     * before setupViews runs.
     */
    private val navArgs by navArgs<SubmissionHistoryArgs>()

    override fun setupViews() {
        run {
            val submission = navArgs.submission
            viewModel.submissionId = submission.id
            // Loading starts on Main (it reads off the main thread) and may finish after the
            // observer below is attached; LiveData still delivers the latest value then.
            viewModel
                .viewModelScope
                .launch(Dispatchers.Main) { viewModel.loadSubmissions() }
            val dueDate = navArgs.assignmentDueDate
            // Setting a value directly requires the main thread.
            viewModel.dueDate.value = dueDate

            adapter = SubmissionHistoryAdapter(viewModel)
            binding.submissionsList.adapter = adapter

            // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed
            // and never touches a stale binding.
            viewModel.submissions.observe(
                viewLifecycleOwner,
                SubmissionHistoryObserver(this),
            )
        }
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel

    override fun getLayoutId() = R.layout.submission_history_fragment

    companion object
}
