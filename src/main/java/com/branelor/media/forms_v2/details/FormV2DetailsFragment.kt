/*
 * Reads the FormV2 from the arguments, builds the question list, and then asks the view model to
 * load that form. The question list is a RecyclerView driven by QuestionsAdapter,
 * CarouselEffectHelper and ScrollingLinearLayoutManager, all sharing one layout manager. The view
 * model drives the rest through three streams. Questions feed the adapter, a saved event hands the
 * title back to the previous screen, and error events become error snackbars. The next button
 * moves both the list scroll and the view model's selected position, so the visible card and the
 * selection stay in step.
 */
package com.branelor.media.forms_v2.details

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.binding.util.EventObserver
import app.binding.util.showStatusSnackbarMessage
import app.databinding.forms.QuestionnaireBinding
import app.selection.FormViewModel
import app.selection.QuestionsAdapter
import com.branelor.media.forms_v2.details.recyclerview.ScrollingLinearLayoutManager
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.springdale.R
import forms.CarouselEffectHelper

/**
 * The questionnaire of the form in the "form" argument: one card per question; next brings the
 * following card up, save sends the answers and goes back to the list with the form's title.
 */
class FormV2DetailsFragment : BaseFragment<QuestionnaireBinding>() {
    private val viewModel: FormViewModel by viewModels { viewModelFactory }
    lateinit var adapter: QuestionsAdapter

    override fun getLayoutId(): Int = R.layout.form_v2_details_fragment

    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun setupViews() {
        // requireArguments throws when the fragment has no arguments, and the cast fails when
        // "form" is absent.
        val form = requireArguments().getSerializable("form") as FormV2
        binding.title.text = form.title
        // One instance is given to both the carousel and the RecyclerView, so both read the same
        // positions.
        val layoutManager = ScrollingLinearLayoutManager(requireContext())
        adapter = QuestionsAdapter(viewModel)
        val carousel = CarouselEffectHelper(adapter).also {
            it.mRecyclerView = binding.rvQuestions
            it.layoutManager = layoutManager
        }
        adapter.itemStateListener = carousel
        binding.rvQuestions.layoutManager = layoutManager
        binding.rvQuestions.itemAnimator = carousel
        binding.rvQuestions.addOnScrollListener(carousel.scrollListener)
        binding.rvQuestions.adapter = adapter
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
        binding.nextButton.setOnClickListener {
            // For example, at position 2 this scrolls to card 3 and selects 3; the layout manager
            // snaps that card to the top.
            val next = viewModel.position + 1
            binding.rvQuestions.smoothScrollToPosition(next)
            viewModel.select(next)
        }
        viewModel.questions.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.saved.observe(viewLifecycleOwner, EventObserver { title ->
            findNavController().previousBackStackEntry?.savedStateHandle?.set("formResult", title)
            findNavController().popBackStack()
        })
        viewModel.error.observe(viewLifecycleOwner, EventObserver { binding.root.showStatusSnackbarMessage(it, isError = true) })
        // Load comes last, after every observer is attached to the view lifecycle.
        viewModel.load(form)
    }
}
