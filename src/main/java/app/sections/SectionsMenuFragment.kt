/*
 * A sections menu screen that lists SectionsViewModel's sections and keeps the activity-scoped
 * FileViewModel's selection in line with that list. setupAdapters must create the adapter before
 * setupViews attaches it. After that, LiveData observers, tied to the view lifecycle, update the
 * list, the empty or error state and the selection. The buttons navigate through the activity's
 * main nav host, and a close event removes the menu through MainActivity.
 */
package app.sections

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.databinding3.SectionsMenuBindingBase
import app.main.activity.FileViewModel
import com.branelor.app.main.activity.MainActivity
import com.branelor.springdale.R

class SectionsMenuFragment : BaseFragment<SectionsMenuBindingBase>() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    val viewModel: SectionsViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the activity, so the selection made here is seen by other screens of the same
     * activity.
     */
    private val sharedViewModel: FileViewModel by activityViewModels { viewModelFactory }

    lateinit var adapter: SectionsMenuAdapter

    override fun getLayoutId() = R.layout.sections_menu_fragment

    override fun setupAdapters() {
        adapter = SectionsMenuAdapter(viewModel)
    }

    override fun setupViews() {
        binding.sectionsMenuRecyclerView.adapter = adapter
        viewModel.sectionsList.observe(viewLifecycleOwner, { items ->
            adapter.submitList(items)
            // A non-empty list hides the empty state and selects the first item, at DEFAULT_INDEX,
            // on every emission, which replaces any earlier selection.
            if (!items.isNullOrEmpty()) {
                binding.sectionsMenuEmptyState.root.isGone = true
                adapter.submitList(items)

                sharedViewModel.onSelectedItem(items[DEFAULT_INDEX], DEFAULT_INDEX)
            } else {
                // With no sections, the empty state is shown only when nothing is already
                // selected, and after that the selection is cleared to null with index 0.
                if (sharedViewModel.selected.value == null) {
                    binding.sectionsMenuEmptyState.root.isGone = false
                }
                sharedViewModel.onSelectedItem(null, 0)
            }
        })
        viewModel.errors.observe(viewLifecycleOwner, {
            // The empty state's visibility follows the error flag, and its retry action reloads
            // the sections through the view model.
            binding.sectionsMenuEmptyState.root.isVisible = it
            binding.sectionsMenuEmptyState.emptyState.setOnRetryAction {
                onRetryLoadItems()
            }
        })
        binding.sectionsMenuManageButton.setOnClickListener {
            val destination =
                SectionsFragmentDirections.fromSectionsToSectionSettings(
                    title = getString(
                        R.string.section_detail_manage_alerts
                    )
                )
            requireActivity().findNavController(R.id.main_nav_host).navigate(destination)
        }
        // The menu sits over the nav host, outside it: its screens open through the activity's
        // nav controller, and it closes through the activity.
        binding.settingsButton.setOnClickListener {
            requireActivity().findNavController(R.id.main_nav_host).navigate(R.id.settings_nav_graph)
        }
        viewModel.closeMenuEvent.observe(viewLifecycleOwner, Observer {
            (requireActivity() as MainActivity).popFragment()
        })
    }

    private fun onRetryLoadItems() {
        viewModel.loadSections()
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel {
        // SectionsViewModel is returned as the base view model type that BaseFragment asks for.
        return viewModel
    }
}
