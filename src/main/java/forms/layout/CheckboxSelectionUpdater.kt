package forms.layout

import android.widget.TextView
import model.FormFieldSpec

// Keeps a checkbox field's selection: the row label lists the checked options in the field's
// order (the field's title when none is checked) and holds them as its tag, where sending reads them
class CheckboxSelectionUpdater(
    private val selectedValues: ArrayList<String>,
    private val builder: FormLayoutBuilder,
    private val label: TextView,
    private val field: FormFieldSpec
) {
    fun update(option: String, isChecked: Boolean) {
        // remove drops only the first equal text.
        if (isChecked) selectedValues.add(option) else selectedValues.remove(option)
        // Keeps the field's option order, e.g. checking C then A gives "A, C"; a text not among
        // the options sorts first (index -1).
        selectedValues.sortBy { value -> field.mOptions.indexOfFirst { it.text == value } }
        label.text = if (selectedValues.isEmpty()) field.mTitle else selectedValues.joinToString(", ")
        // A copy, so later changes to the selection don't alter what sending read.
        label.tag = ArrayList(selectedValues)
    }
}
