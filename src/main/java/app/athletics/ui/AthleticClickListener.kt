package app.athletics.ui

import android.view.View
import androidx.core.view.isVisible
import app.messagethread.adapters.MessagesThreadAdapter
import app.recipients.AssignmentItem
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.athletics.model.AthleticScore
import app.events.EventItem
import app.events.list.EventsAdapter
import app.forms.ItemModel
import app.selection.MultipleSelectionAdapter
import com.branelor.media.forms.ui.FormsFragment
import forms.layout.DropdownClickListener
import forms.layout.FormLayoutBuilder
import model.FormDetails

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

    /** An event of the events section: a tap opens its whole description, a second folds it again. */
    constructor(adapter: EventsAdapter, item: EventItem, holder: EventsAdapter.EventViewHolder) :
        this(1, adapter, item, holder)

    /** A form's checkbox row: opens or closes its options. */
    constructor(builder: FormLayoutBuilder, group: View, icon: ImageView) : this(2, builder, group, icon)

    /** A form's Submit button: sends the form's answers. */
    constructor(fragment: FormsFragment, builder: FormLayoutBuilder, form: FormDetails) : this(3, fragment, builder, form)

    /** A game of the athletics section: a tap opens its items and notes, a second closes them. */
    constructor(adapter: AthleticsAdapter, score: AthleticScore, holder: AthleticsAdapter.AthleticsViewHolder) :
        this(4, adapter, score, holder)

    /** A message the user sent: a tap shows when it was sent, a second hides it again. */
    constructor(message: AssignmentItem, holder: MessagesThreadAdapter.SentMessageViewHolder, adapter: MessagesThreadAdapter) :
        this(5, message, holder, adapter)

    /**
     * Each branch casts first, second and third to the types its own constructor took. The kind is
     * fixed by the constructor, so a cast fails only if a kind is reused.
     */
    override fun onClick(view: View) {
        when (kind) {
            // A holder being removed or not yet laid out has NO_POSITION. Its click is dropped so
            // that a stale option is not reported.
            0 -> if ((third as RecyclerView.ViewHolder).bindingAdapterPosition != RecyclerView.NO_POSITION) {
                (first as MultipleSelectionAdapter).onItemClick?.invoke(second as ItemModel)
            }
            1 -> {
                val description = (third as EventsAdapter.EventViewHolder).binding.description
                // A folded description shows 2 lines. A tap on a folded one shows all lines; any
                // other maxLines, such as Int.MAX_VALUE, folds it back to 2.
                description.maxLines = if (description.maxLines == FOLDED_LINES) Int.MAX_VALUE else FOLDED_LINES
            }
            2 -> {
                val group = second as View
                // The options open when the group is hidden and close when it is visible.
                DropdownClickListener.toggleOptions(first as FormLayoutBuilder, group, third as ImageView, null, group.visibility != View.VISIBLE)
            }
            3 -> {
                val fragment = first as FormsFragment
                val fieldViews = (second as FormLayoutBuilder).fieldViews
                // A field's views in the form's order; date and time share one key and go together.
                val values = LinkedHashMap<String, Any>()
                (third as FormDetails).fields.forEach { field ->
                    val parts = fieldViews.filter { it.key == field.mKey }.map { fieldView ->
                        when (val answer = fieldView.view) {
                            is EditText -> answer.text.toString().trim()
                            is RadioGroup -> answer.findViewById<RadioButton>(answer.checkedRadioButtonId)?.text?.toString() ?: ""
                            is TextView -> answer.tag ?: ""
                            else -> ""
                        }
                    }
                    // Text answers come from edit texts, radio groups and tagged text views. An
                    // empty text counts as unanswered.
                    val texts = parts.filterIsInstance<String>().filter { it.isNotEmpty() }
                    val lists = parts.filterIsInstance<List<*>>().filter { it.isNotEmpty() }
                    // A non-empty list answer wins over any text. Otherwise the texts are joined
                    // with spaces, so parts "a" and "b" under one key give "a b". A field with no
                    // answer gets no key at all.
                    if (lists.isNotEmpty()) values[field.mKey] = lists.first()!!
                    else if (texts.isNotEmpty()) values[field.mKey] = texts.joinToString(" ")
                }
                // The answers are sent with the form currently selected in the view model.
                fragment.viewModel.submit(fragment.viewModel.selectedFormId.value, values)
            }
            4 -> {
                val score = second as AthleticScore
                // The flag lives on the model, so a row rebound to the same game keeps its open or
                // closed state.
                score.expanded = !score.expanded
                val binding = (third as AthleticsAdapter.AthleticsViewHolder).binding
                // The same object is set again so the binding sees the changed flag.
                binding.athleticScore = score
                // This binds at once rather than on the next frame, so the row changes within the
                // click.
                binding.executePendingBindings()
            }
            // A tap shows the sent time or hides it again.
            5 -> (second as MessagesThreadAdapter.SentMessageViewHolder).binding.timestamp.let { it.isVisible = !it.isVisible }
        }
    }

    private companion object {
        /**
         * A folded description shows this many lines.
         */
        const val FOLDED_LINES = 2
    }
}
