package com.branelor.media.forms.ui

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.binding.util.EventObserver
import app.main.activity.FileViewModel
import com.branelor.springdale.R
import com.google.android.material.button.MaterialButton
import forms.FormsViewModel
import forms.layout.FormsFragmentObserver
import z8.FormsFragmentBinding2

/**
 * A forms section: one form, built from the server's fields, filled in and sent. While it is sent
 * an overlay with the status button covers the form.
 */
class FormsFragment : BaseFragment<FormsFragmentBinding2>() {

    /**
     * This view model is scoped to the fragment, so the form and its send state go when the
     * fragment does.
     */
    val viewModel by viewModels<FormsViewModel>({ this }, { this.viewModelFactory })

    /** The activity's view model, whose content repository holds the selected section. */
    private val activityViewModel by activityViewModels<FileViewModel> { this.viewModelFactory }

    /** The built form's Submit button. */
    lateinit var submitButton: MaterialButton

    override fun setupViews() {
        // The second argument selects which handler the shared observer runs.
        activityViewModel.contentRepository.currentSection.observe(viewLifecycleOwner, FormsFragmentObserver(this, 2))
        // The observer gets only the form's details, not the whole form.
        viewModel.form.map { it.details }.observe(viewLifecycleOwner, FormsFragmentObserver(this, 3))
        viewModel.sendStatus.observe(viewLifecycleOwner, FormsFragmentObserver(this, 1))
        // Unlike the other three streams, a send start reaches the observer through EventObserver.
        viewModel.sendStarted.observe(viewLifecycleOwner, EventObserver(FormsFragmentObserver(this, 0)::onChanged))
    }

    /** Shows the overlay with the status button over the form, or hides it. */
    fun animateOverlay(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no space and gets no touches.
        binding.overlay.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun getLayoutId(): Int =
        R.layout.forms_fragment

    override fun getBaseViewModel(): AssignmentDetailsViewModel =
        viewModel
}
