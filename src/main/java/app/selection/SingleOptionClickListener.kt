package app.selection

import android.view.View
import app.forms.FormItem

/**
 * A tap on a single-option dropdown: [kind] 0 is the field, which opens the options; 1 is the end
 * icon, which opens or closes them.
 */
class SingleOptionClickListener(
    private val adapter: QuestionsAdapter,
    private val question: FormItem.SingleOptionQuestion,
    private val holder: QuestionsAdapter.SingleOptionViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The field only opens a closed list; the icon toggles either way.
        if (kind == 1 || !question.expanded) holder.toggleSelected(question)
    }
}
