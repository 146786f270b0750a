/*
 * Lists athletics games from a fragment-scoped view model in an adapter that also gets the
 * RecyclerView. Observers feed the games list, copy the alert's items into the chosen sports and
 * show or hide the calendar. Each games update also settles the empty text and stops the refresh
 * spinner. Toolbar and button clicks are handed to dispatcher objects.
 */
package com.branelor.media.athletics.ui

import android.transition.TransitionManager
import android.view.View
import androidx.fragment.app.viewModels
import app.athletics.AthleticsBindingBase
import app.athletics.ui.AthleticsAdapter
import app.athletics.ui.AthleticsViewModel
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.callbacks.CallbackDispatcher
import app.callbacks.ViewClickListener
import com.branelor.springdale.R

/**
 * The athletics section: the school's games with their teams and scores, pull to refresh, the
 * sports button that chooses the sports shown and a toolbar calendar that narrows the games to a
 * day.
 */
class AthleticsFragment : BaseFragment<AthleticsBindingBase>() {

    /**
     * The fragment is both the view model's store owner and the source of the factory.
     */
    val viewModel by viewModels<AthleticsViewModel>({ this }, { this.viewModelFactory })

    lateinit var adapter: AthleticsAdapter

    override fun bindViewModel() {
        requireBinding().setViewModel(viewModel)
    }

    override fun setupAdapters() {
        // Only created here; setupViews attaches it to the list.
        adapter = AthleticsAdapter(viewModel, requireBinding().rvAthletics)
    }

    override fun setupViews() {
        val binding = requireBinding()
        binding.rvAthletics.adapter = adapter
        binding.athleticsToolbar.inflateMenu(R.menu.athletics_toolbar)
        binding.athleticsToolbar.setOnMenuItemClickListener(CallbackDispatcher(this))
        binding.fab.setOnClickListener(ViewClickListener(this))
        // Copies each alert's items into sports, so the sports shown follow the latest alert.
        viewModel.alert.observe(viewLifecycleOwner) { viewModel.sports.value = it.items }
        viewModel.games.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // An empty games list shows the no-results text instead of rows.
            binding.txtEmptyResults.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            // Every games update, empty or not, ends the pull-to-refresh spinner.
            binding.swipeRefresh.isRefreshing = false
        }
        viewModel.calendarVisibility.observe(viewLifecycleOwner) { (shown, animated) ->
            if (animated) TransitionManager.beginDelayedTransition(binding.clAthleticsContainer)
            binding.calendarView.visibility = if (shown) View.VISIBLE else View.GONE
        }
    }

    override fun getLayoutId(): Int =
        R.layout.athletics_fragment

    /**
     * Hands this fragment's view model to the base class as its AssignmentDetailsViewModel.
     */
    override fun getBaseViewModel(): AssignmentDetailsViewModel =
        viewModel
}
