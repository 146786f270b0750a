package staff

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.util.dpToPx

/**
 * Spaces the staff rows: 8dp between rows, 16dp at the sides.
 */
class StaffItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the first row gets an 8dp top; each row's 8dp bottom is the gap to the next.
        outRect.set(16.dpToPx(), if (parent.getChildAdapterPosition(view) == 0) 8.dpToPx() else 0, 16.dpToPx(), 8.dpToPx())
    }
}
