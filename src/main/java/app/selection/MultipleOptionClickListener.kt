package app.selection

import android.view.View
import androidx.core.view.isVisible
import app.forms.FormItem

/**
 * A tap on a multiple-option dropdown: [kind] 0 is the field, which opens the options; 1 is the
 * end icon, which opens or closes them.
 */
class MultipleOptionClickListener(
    private val adapter: QuestionsAdapter,
    private val question: FormItem.MultipleOptionQuestion,
    private val holder: QuestionsAdapter.MultipleOptionViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val options = holder.binding.recyclerView
        // The field only opens (kind 0), while the icon flips. The view model is told the
        // resulting state.
        options.isVisible = kind == 0 || !options.isVisible
        adapter.viewModel.setOptionsHidden(!options.isVisible)
    }
}
