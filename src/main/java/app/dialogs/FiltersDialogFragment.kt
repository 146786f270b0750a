package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.branelor.springdale.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import feeds.IdName
import filters.FiltersDialogBinding
import filters.FiltersDialogItemBinding
import util.isValidId

class FiltersDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FiltersDialogBinding
    val viewModel by viewModels<FiltersViewModel>()

    var selectListener: ((Long) -> Unit)? = null
    var resetListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener receives both the dialog and this fragment to act on the sheet once it
        // is displayed.
        dialog.setOnShowListener(DialogShowListener(dialog, this))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.filters_dialog, container, false)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@FiltersDialogFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requires a "filters" argument holding an Array<IdName>; a missing or differently typed
        // value fails here.
        val filterOptions =
            requireArguments().getSerializable("filters") as Array<IdName>
        val inflater = LayoutInflater.from(requireContext())
        for(filter in filterOptions) {
            // Chips are inflated without attaching, then added one by one, so child index matches
            // filterOptions index.
            val chipBinding =
                FiltersDialogItemBinding.inflate(inflater, binding.chipGroup, false).apply {
                    name = filter.displayName
                }
            binding.chipGroup.addView(chipBinding.root)
        }
        val selectedFilter = requireArguments().getLong("selected_filter_id")
        binding.chipGroup.apply {
            // The listener is set before the initial check, so preselecting a chip also reports it
            // to the view model by name. Unchecking the chip (no id) resets the filter.
            setOnCheckedChangeListener { _, checkedId ->
                findViewById<Chip>(checkedId)?.let { chip ->
                    viewModel.selectFilterOption(chip.text.toString())
                } ?: resetListener?.invoke()
            }
            // If the id is not among the options, indexOfFirst returns -1, getChildAt yields null,
            // and nothing is checked.
            if (selectedFilter.isValidId()) {
                val index = filterOptions.indexOfFirst { it.id == selectedFilter }
                val chipId = getChildAt(index)?.id
                chipId?.also { id ->
                    check(id)
                }

            }
        }
        // Each new option list resets the selection to its first entry; an empty list would throw
        // here.
        viewModel.filterOptions
            .observe(viewLifecycleOwner) { viewModel.selectOption(it[0]) }
        // Only non-null selections are forwarded to the caller as an id.
        viewModel.selectedOption.observe(viewLifecycleOwner) { filter ->
            filter?.also { selectListener?.invoke(it.id) }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
