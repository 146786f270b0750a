package app.search.listeners

import android.app.Dialog
import android.view.View
import app.search.ui.SelectionDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The selection dialog's search icon tapped: the title gives way to the close-search button and
 * the sheet opens to its full height for the results.
 */
class SearchClickListener(private val dialog: Dialog, private val selectionDialog: SelectionDialog<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        selectionDialog.binding.defaultContent.visibility = View.GONE
        selectionDialog.binding.searchContent.visibility = View.VISIBLE
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
