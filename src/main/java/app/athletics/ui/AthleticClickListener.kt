package app.athletics.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.branelor.media.forms.ui.FormsFragment
import forms.layout.DropdownClickListener
import forms.layout.FormLayoutBuilder
import model.FormDetails

/**
 * Click listener shared by several screens; [kind] selects what a click does with [target]:
 * 0 opens or closes a form's checkbox options, 1 sends a form's answers.
 */
class AthleticClickListener : View.OnClickListener {
    val kind: Int
    val target: Any
    private val first: Any
    private val second: Any

    constructor(builder: FormLayoutBuilder, group: View, icon: ImageView) {
        kind = 0
        target = builder
        first = group
        second = icon
    }

    constructor(fragment: FormsFragment, builder: FormLayoutBuilder, form: FormDetails) {
        kind = 1
        target = fragment
        first = builder
        second = form
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val group = first as View
                DropdownClickListener.toggleOptions(target as FormLayoutBuilder, group, second as ImageView, null, group.visibility != View.VISIBLE)
            }
            else -> {
                val fragment = target as FormsFragment
                val fieldViews = (first as FormLayoutBuilder).fieldViews
                // A field's views in the form's order; date and time share one key and go together.
                val values = LinkedHashMap<String, Any>()
                (second as FormDetails).fields.forEach { field ->
                    val parts = fieldViews.filter { it.key == field.mKey }.map { fieldView ->
                        when (val answer = fieldView.view) {
                            is EditText -> answer.text.toString().trim()
                            is RadioGroup -> answer.findViewById<RadioButton>(answer.checkedRadioButtonId)?.text?.toString() ?: ""
                            is TextView -> answer.tag ?: ""
                            else -> ""
                        }
                    }
                    val texts = parts.filterIsInstance<String>().filter { it.isNotEmpty() }
                    val lists = parts.filterIsInstance<List<*>>().filter { it.isNotEmpty() }
                    if (lists.isNotEmpty()) values[field.mKey] = lists.first()!!
                    else if (texts.isNotEmpty()) values[field.mKey] = texts.joinToString(" ")
                }
                fragment.viewModel.submit(fragment.viewModel.selectedFormId.value, values)
            }
        }
    }
}
