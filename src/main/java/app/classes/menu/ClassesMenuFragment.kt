package app.classes.menu

import androidx.fragment.app.viewModels
import app.binding.ClassesMenuFragmentBinding
import app.binding.util.BaseFragment
import app.binding.util.EventObserver
import com.branelor.springdale.R

/**
 * Menu screen that lists classes and closes itself when the view model asks to navigate back.
 */
class ClassesMenuFragment : BaseFragment<ClassesMenuFragmentBinding>() {

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    override val layoutId: Int = R.layout.classes_menu_fragment

    override val viewModel by viewModels<ClassesViewModel> { viewModelFactory }

    private lateinit var adapter: ClassesMenuAdapter

    override fun setUpAdapter() {
        adapter = ClassesMenuAdapter(viewModel)
    }

    override fun setUpListeners() {
        binding.backButton.setOnClickListener {
            viewModel.onBackButtonClick()
        }
        // The adapter must be created in setUpAdapter before this runs, or the lateinit access
        // throws.
        binding.recyclerView.adapter = adapter


        viewModel.classMenuItems.observe(viewLifecycleOwner) { newItems ->
            adapter.submitList(newItems)
            // Returning to the top is skipped for an empty list, where position 0 does not exist.
            if (newItems.isNotEmpty()) {
                binding.recyclerView.scrollToPosition(DEFAULT_POSITION)
            }
        }

        binding.closeButton.setOnClickListener {
            viewModel.onCloseButtonClick()
        }
        // EventObserver delivers each navigate-back event once, so a configuration change does not
        // pop the screen a second time.
        viewModel.navigateBack.observe(viewLifecycleOwner, EventObserver {
            requireActivity().onBackPressed()
        })

    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }
}
