/*
 * Shows a bottom sheet of IdName items whose starting state comes from the fragment arguments and
 * is loaded into a fragment-scoped view model. The companion show() sets the callbacks on a new
 * instance, packs the title, items, preselected items and flags into a Bundle, and then shows the
 * sheet. onCreate reads that Bundle into the view model and builds the adapter. onCreateView
 * inflates and binds the layout, and onViewCreated attaches the adapter and observes
 * selectionChanges. The arguments must be set before onCreate runs, because requireArguments()
 * throws when there are none.
 */
package app.search.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dialogs.DialogShowListener
import feeds.IdName
import app.classes.menu.ObserverDispatcher
import selectionbinding.SelectionDialogBinding

/**
 * Bottom sheet that lets the user pick one or more IdName items; its arguments are filled by show()
 * or by the caller.
 */
class SelectionDialog<T : IdName> : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated, so reading it before the view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SelectionDialogBinding
    /**
     * Created in onCreate rather than with the view, so the same adapter and its list are attached
     * again whenever the view is recreated.
     */
    lateinit var adapter: SelectionDialogAdapter
    /**
     * Scoped to this fragment by viewModels(), and the same instance is handed to the layout
     * binding and to the adapter so that all of them share one selection state.
     */
    val viewModel: NewsViewHolder by viewModels()
    /**
     * These callbacks are set by show() or by the caller and are not kept in the arguments, so a
     * dialog recreated by the system has them uninitialised. labelProvider gets the item chosen,
     * callback the items chosen, and dismissListener runs when the choice is empty.
     */
    lateinit var callback: (List<T>) -> Unit
    lateinit var labelProvider: (T) -> Unit
    lateinit var dismissListener: () -> Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            // Hands the dialog and this fragment to a DialogShowListener, which runs when the
            // dialog is shown.
            it.setOnShowListener(DialogShowListener(it, this))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getBoolean returns false for a missing key, so single selection is off unless the
        // argument was stored.
        viewModel.singleSelection.value = requireArguments().getBoolean("single_selection")
        // Expects the array that show() stored under this key; if the key is missing the cast of
        // null to a non-null array throws.
        viewModel.setSelectedItems(requireArguments().getSerializable("selected_items") as Array<IdName>)
        viewModel.minOneSelected.value = requireArguments().getBoolean("min_one_selected")

        adapter = SelectionDialogAdapter(viewModel)
        // The full item list comes only from the arguments, converted to a List for submitList.
        adapter.submitList((requireArguments().getSerializable("items") as Array<IdName>).toList())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = SelectionDialogBinding.inflate(
        inflater,
        container,
        false
    ).also {
        binding = it
        // Ties LiveData expressions in the layout to the view lifecycle, so they stop updating
        // once the view is destroyed.
        it.lifecycleOwner = viewLifecycleOwner
        it.viewModel = viewModel
        // getString gives null when no title was stored.
        it.title = requireArguments().getString("title")
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.adapter = adapter
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        viewModel.selectionChanges.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }

    companion object {

        fun <T : IdName> show(
            fragmentManager: FragmentManager,
            title: String,
            items: Array<T>,
            selectedItems: Array<T>,
            minOneSelected: Boolean = false,
            singleSelection: Boolean = false,
            isSearchActive: Boolean = false,
            listHeaders: Boolean = false,
            onItemSelected: (T) -> Unit = { },
            onItemsSelected: (List<T>) -> Unit = { },
            onDismissListener: () -> Unit = { }
        ) = SelectionDialog<T>().also {
            // The callbacks are set on the instance before show(), because they cannot be put into
            // the Bundle.
            it.labelProvider = onItemSelected
            it.callback = onItemsSelected
            it.dismissListener = onDismissListener
            it.arguments = bundleOf("title" to title).also { bundle ->
                bundle.putSerializable("items", items)
                bundle.putSerializable("selected_items", selectedItems)
                bundle.putBoolean("single_selection", singleSelection)
                bundle.putBoolean("min_one_selected", minOneSelected)
                bundle.putBoolean("list_headers", listHeaders)
                bundle.putBoolean("is_search_active", isSearchActive)
            }
        }.show(fragmentManager, "javaClass")

        /**
         * Wraps show() with single selection and at most one preselected item: with item ids 3, 5
         * and 7 and selectedId 5 the preselection is the item with id 5, while selectedId 9 gives
         * an empty array; onItemsSelected keeps its default no-op.
         */
        fun showSingleSelection(
            fragmentManager: FragmentManager,
            title: String,
            items: Array<IdName>,
            selectedId: Long,
            onItemSelected: (IdName) -> Unit,
            onDismissListener: () -> Unit
        ) = show(
            fragmentManager,
            title,
            items,
            // Preselect the first item with the given id, if there is one
            ArrayList<IdName>().apply {
                items.firstOrNull { it.id == selectedId }?.let { add(it) }
            }.toTypedArray(),
            singleSelection = true,
            onItemSelected = onItemSelected,
            onDismissListener = onDismissListener
        )
    }
}
