package staffdetails

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.util.dpToPx

/**
 * Spaces the sheet's buttons in their 2-column grid: 4dp around each; with an odd [itemCount] the
 * first button spans the row and the pairs follow it.
 */
class SpacingDecoration(private val itemCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = 4.dpToPx()
        // 4dp on every side gives 8dp between neighbours and 4dp at the edges.
        outRect.set(space, space, space, space)
    }

    /** Columns the button at [position] takes. */
    fun spanSize(position: Int): Int = if (position == 0 && itemCount % 2 != 0) 2 else 1
}
