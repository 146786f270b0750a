package attachments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.util.dpToPx

/** Leaves a small gap after each attachment of a list. */
class AttachmentSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The gap goes right and below only, 8dp each, so the last item gets it too.
        outRect.set(0, 0, 8.dpToPx(), 8.dpToPx())
    }
}
