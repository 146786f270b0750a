package app.selection

import app.forms.FormItem
import app.forms.ItemModel

/** Handles a tap on one check card of a multiple-selection question: the card's option flips. */
class MultipleSelectionToggleAction(
    private val adapter: QuestionsAdapter,
    private val question: FormItem.MultipleSelectionQuestion
) : (ItemModel) -> Unit {
    override fun invoke(model: ItemModel) {
        // The shared model is flipped in place; the view model then counts the answers again.
        model.selected = !model.selected
        adapter.viewModel.onQuestionUpdated(question)
    }
}
