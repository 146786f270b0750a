package app.assignments

import android.view.View

/**
 * A card's click on its collapse button (0), its description (1) or its attachments (2): each
 * folds the description and the attachments open or shut.
 */
class AssignmentClickListener(
    private val holder: AssignmentListAdapter.AssignmentViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // All three kinds act alike: each just refreshes the holder's views.
        holder.refreshViews()
    }
}
