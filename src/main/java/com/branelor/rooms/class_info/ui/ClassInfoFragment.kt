/*
 * Displays a class's teachers in a list, using one view model that the base fragment receives
 * through getBaseViewModel and that the layout binds. setupViews sends teacher list updates to
 * ObserverDispatcher and link events to openLinkAction, both tied to the view lifecycle.
 */
package com.branelor.rooms.class_info.ui

import androidx.fragment.app.viewModels
import app.teachers.list.TeacherDetailViewModel
import app.teachers.list.TeachersAdapter
import app.teachers.detail.BaseDetailBinding
import com.branelor.springdale.R
import app.binding.util.BaseFragment
import app.binding.util.AssignmentDetailsViewModel as BaseViewModel
import app.classes.menu.ObserverDispatcher

class ClassInfoFragment : BaseFragment<BaseDetailBinding>() {

    override fun getLayoutId(): Int = R.layout.class_info_fragment

    override fun getBaseViewModel(): BaseViewModel = classInfoViewModel

    lateinit var adapter: TeachersAdapter

    override fun setupViews() {
        adapter = TeachersAdapter(classInfoViewModel)
        binding.recycler.adapter = adapter
        classInfoViewModel.teachers.observe(viewLifecycleOwner, ObserverDispatcher(this))
        classInfoViewModel.link.observe(viewLifecycleOwner, ::openLinkAction)
    }

    override fun bindViewModel() {
        binding.viewModel = classInfoViewModel
    }

    /**
     * The viewModels delegate creates this on first access, so declaring it after setupViews is
     * fine. viewModelFactory comes from the base fragment.
     */
    val classInfoViewModel: TeacherDetailViewModel by viewModels { viewModelFactory }
}
