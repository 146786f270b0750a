package app.athletics.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.forms.ItemModel
import app.selection.MultipleSelectionAdapter

/**
 * The click listener of several screens' rows: each constructor is one kind, and a click does what
 * that kind's row does.
 */
class AthleticClickListener private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : View.OnClickListener {

    /** An option of a multiple selection list: the adapter reports the tapped option. */
    constructor(adapter: MultipleSelectionAdapter, item: ItemModel, holder: RecyclerView.ViewHolder) :
        this(0, adapter, item, holder)

    override fun onClick(view: View) {
        when (kind) {
            0 -> if ((third as RecyclerView.ViewHolder).bindingAdapterPosition != RecyclerView.NO_POSITION) {
                (first as MultipleSelectionAdapter).onItemClick?.invoke(second as ItemModel)
            }
        }
    }
}
