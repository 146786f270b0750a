package app.assignment

import android.view.View
import app.attachments.ui.AttachmentsBottomSheetDialog
import com.branelor.app.submit_assignment.SubmitAssignmentFragment

/**
 * The submit screen's clicks; kind 1, the attach button: the attachment picker sheet opens, and
 * each file it uploads joins the submission's files.
 */
class SubmitClickListener(private val fragment: SubmitAssignmentFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only the attach button (kind 1) acts; any other kind ignores the click.
        if (kind == 1) {
            // A null attachment adds nothing to the submission.
            AttachmentsBottomSheetDialog.newInstance(
                fragment.childFragmentManager,
                folder = "submissions",
                onAttachmentSelected = { attachment -> attachment?.let { fragment.viewModel.addAttachment(it) } },
            )
        }
    }
}
