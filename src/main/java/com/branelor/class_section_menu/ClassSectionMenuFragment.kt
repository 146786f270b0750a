/*
 * Shows the current class's sections in a list backed by a fragment-scoped view model and reports
 * the pick to the activity-wide FileViewModel. The tabs and click event are observed only once the
 * view exists. On each click the pending section, if there is one, is posted as an event before
 * the fragment asks the activity to go back, which closes the menu.
 */
package com.branelor.class_section_menu

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.util.BaseFragment
import app.binding.util.Event
import app.binding.util.EventObserver
import app.binding3.ClassSectionMenuBindingBase
import app.classes.menu.ObserverDispatcher
import app.classsection.ClassSectionMenuAdapter
import app.classsection.ClassSectionMenuViewModel
import app.main.activity.FileViewModel
import com.branelor.springdale.R

/**
 * The menu of the current class's sections, shown over the main screen. A picked section is sent
 * to the activity, which opens it; any click closes the menu.
 */
class ClassSectionMenuFragment : BaseFragment<ClassSectionMenuBindingBase>() {

    val viewModel by viewModels<ClassSectionMenuViewModel> { viewModelFactory }

    /**
     * Scoped to the activity, so the event posted here reaches whatever observes the same
     * FileViewModel there.
     */
    private val fileViewModel by activityViewModels<FileViewModel> { viewModelFactory }

    lateinit var adapter: ClassSectionMenuAdapter

    override fun getLayoutId() = R.layout.class_section_menu_fragment

    override fun getBaseViewModel() = viewModel

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun setupAdapters() {
        adapter = ClassSectionMenuAdapter(viewModel)
        binding.rvClassesSectionMenu.adapter = adapter
    }

    override fun setupViews() {
        viewModel.tabs.observe(viewLifecycleOwner, ObserverDispatcher(this))
        viewModel.clickEvent.observe(viewLifecycleOwner, EventObserver {
            // take() may give null; then no event is posted, but the menu still closes.
            viewModel.typeSelector.take()?.let { category ->
                fileViewModel.classSectionSelectedEvent.value =
                    Event(FileViewModel.ClassSectionMenu(category))
            }
            // Runs after the event is set, so the selection is already posted when the menu
            // closes.
            requireActivity().onBackPressed()
        })
    }
}
