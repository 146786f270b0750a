/*
 * Bottom sheet that lists wards for picking one. The caller must set wards, selectedWardId and
 * onWardSelected before onCreate runs, or reading them throws. onCreate builds the adapter and
 * submits the list, and onViewCreated attaches it to the view. Choosing a ward calls the callback,
 * then dismisses the sheet.
 */
package app.search.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding.WardSelectorBottomSheetBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ward.WardItem

class WardSelectorBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: WardSelectorBottomSheetBinding
    lateinit var adapter: WardListAdapter
    lateinit var wards: List<WardItem>
    lateinit var selectedWardId: String
    lateinit var onWardSelected: (WardItem) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback runs before dismiss, so it still sees the sheet open.
        adapter = WardListAdapter(selectedWardId) { ward ->
            onWardSelected(ward)
            dismiss()
        }
        adapter.submitList(wards)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WardSelectorBottomSheetBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The adapter already holds the submitted list, so rows appear as soon as it is attached.
        binding.wardList.adapter = adapter
    }
}
