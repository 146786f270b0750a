/*
 * Hosts the class menu screen: setupAdapters builds the adapter, bindViewModel binds the view
 * model, and setupViews wires the buttons and observes the view model. The adapter is lateinit and
 * is read in setupViews, so setupAdapters has to run before it.
 */
package app.classes.menu

import androidx.fragment.app.viewModels
import app.binding.SchoolsMenuBase
import app.binding.util.BaseFragment
import app.binding.util.EventObserver
import com.branelor.springdale.R

class ClassesMenuFragment : BaseFragment<SchoolsMenuBase>() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun getLayoutId() = R.layout.classes_menu_fragment

    val viewModel by viewModels<ClassesViewModel> { viewModelFactory }

    override fun getBaseViewModel() = viewModel

    lateinit var adapter: ClassesMenuAdapter

    override fun setupAdapters() {
        adapter = ClassesMenuAdapter(viewModel)
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setupViews() {
        binding.backButton.setOnClickListener {
            viewModel.onBackButtonClick()
        }
        binding.rvClasses.adapter = adapter


        // Each new list is handed to the adapter. A non-empty one also scrolls back to
        // DEFAULT_POSITION, the first row, while an empty list leaves the scroll position alone.
        viewModel.classMenuItems.observe(viewLifecycleOwner) { newItems ->
            adapter.submitList(newItems)
            if (newItems.isNotEmpty()) {
                binding.rvClasses.scrollToPosition(DEFAULT_POSITION)
            }
        }

        binding.fabClose.setOnClickListener {
            viewModel.onCloseButtonClick()
        }
        // Closing goes through the activity's back handling rather than finishing it directly.
        viewModel.closeMenuEvent.observe(viewLifecycleOwner, EventObserver {
            requireActivity().onBackPressed()
        })
        // Both buttons share NavClickListener, told apart only by the integer passed with the
        // fragment.
        binding.btnSettings.setOnClickListener(NavClickListener(this, 0))
        binding.btnWard.setOnClickListener(NavClickListener(this, 1))

    }
}
