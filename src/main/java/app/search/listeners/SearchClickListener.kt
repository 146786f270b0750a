package app.search.listeners

import android.app.Dialog
import android.view.View
import app.assignment.AttachmentListAdapter
import app.attachments.model.Attachment2
import app.search.ui.SelectionDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ward.WardItem

/**
 * Click listener shared by several lists; the kind picks what a click does: 0, a ward picked in
 * the ward picker; 1, the selection dialog's search icon tapped: the title gives way to the
 * close-search button and the sheet opens to its full height for the results. The other lists'
 * kinds come with their screens.
 */
class SearchClickListener private constructor(private val kind: Int, private val target: Any, private val item: Any) :
    View.OnClickListener {

    constructor(adapter: WardListAdapter, ward: WardItem) : this(0, adapter, ward)

    constructor(dialog: Dialog, selectionDialog: SelectionDialog<*>) : this(1, selectionDialog, dialog)

    /** Kind 2: a submission's file row's remove button; the file leaves the submission. */
    constructor(holder: AttachmentListAdapter.AttachmentViewHolder, attachment: Attachment2) : this(2, holder, attachment)

    override fun onClick(view: View?) {
        when (kind) {
            2 -> (target as AttachmentListAdapter.AttachmentViewHolder).binding.viewModel?.removeAttachment(item as Attachment2)
            1 -> {
                val selectionDialog = target as SelectionDialog<*>
                selectionDialog.binding.defaultContent.visibility = View.GONE
                selectionDialog.binding.searchContent.visibility = View.VISIBLE
                (item as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> (target as WardListAdapter).onWardSelected(item as WardItem)
        }
    }
}
