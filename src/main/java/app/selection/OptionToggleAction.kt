/*
 * Handles a tap on one option of a multiple-option question: it reports the question to the view
 * model, flips the option's selected flag, adds or removes the option in the holder's
 * selectedOptions list, and then sets the dropdown text to an empty string or to a count string
 * built from that list's size.
 */
package app.selection

import app.forms.FormItem
import app.forms.ItemModel
import com.branelor.springdale.R

class OptionToggleAction(
    private val adapter: QuestionsAdapter,
    private val option: FormItem.MultipleOptionQuestion,
    private val holder: QuestionsAdapter.MultipleOptionViewHolder
) : (ItemModel) -> Unit {
    override fun invoke(model: ItemModel) {
        adapter.viewModel.onQuestionUpdated(option)
        model.selected = !model.selected
        if (!holder.selectedOptions.contains(model)) {
            holder.selectedOptions.add(model)
        } else {
            holder.selectedOptions.remove(model)
        }

        holder.binding.dropdown.setText(
            if (holder.selectedOptions.isEmpty()) ""
            else holder.binding.root.context.getString(
                R.string.items_selected,
                holder.selectedOptions.size
            )
        )
    }
}
