package app.selection

import android.view.View
import app.forms.FormItem
import app.forms.ItemModel

/**
 * A tap on one option of a single-answer question: that option becomes the only one picked; a
 * dropdown shows it and closes.
 */
class OptionClickListener(
    private val adapter: QuestionsAdapter,
    private val question: FormItem,
    private val option: ItemModel,
    private val holder: QuestionsAdapter.QuestionViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Identity picks the option, so equal-looking options stay distinct.
        question.options.forEach { it.selected = it === option }
        adapter.viewModel.onQuestionUpdated(question)
        // Only a dropdown needs its text set and its list closed.
        if (holder is QuestionsAdapter.SingleOptionViewHolder && question is FormItem.SingleOptionQuestion) {
            holder.binding.dropdown.setText(option.text)
            holder.toggleSelected(question)
        }
    }
}
