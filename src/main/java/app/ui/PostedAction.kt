package app.ui

import android.view.ViewGroup
import app.search.databinding.SelectionDoneButtonBinding
import app.search.ui.SelectionDialog

/**
 * Work posted to run once a view has been laid out; the constructor picks it. Kind 0: the
 * selection dialog's list leaves room at its end for the Done button laid over the sheet.
 */
class PostedAction : Runnable {
    private val kind: Int
    private val target: Any
    private val binding: Any

    constructor(dialog: SelectionDialog<*>, binding: SelectionDoneButtonBinding) {
        kind = 0
        target = dialog
        this.binding = binding
    }

    override fun run() {
        when (kind) {
            else -> {
                val button = (binding as SelectionDoneButtonBinding).root
                val margins = button.layoutParams as? ViewGroup.MarginLayoutParams
                val list = (target as SelectionDialog<*>).binding.list
                list.clipToPadding = false
                list.setPadding(
                    list.paddingLeft, list.paddingTop, list.paddingRight,
                    button.height + (margins?.topMargin ?: 0) + (margins?.bottomMargin ?: 0)
                )
            }
        }
    }
}
