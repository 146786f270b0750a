package forms.layout

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import model.FormFieldSpec

// A dropdown option was picked (or cleared): the row label shows the pick, or the field's title,
// and the options close
class DropdownSelectionListener(
    private val group: RadioGroup,
    private val builder: FormLayoutBuilder,
    private val label: TextView,
    private val field: FormFieldSpec,
    private val separator: View,
    private val icon: ImageView
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // checkedId is -1 when the selection is cleared; no view is found then, so the title
        // shows.
        val checked = group.findViewById<RadioButton>(checkedId)
        label.text = checked?.text ?: field.mTitle
        // The options always close after a pick or a clear.
        DropdownClickListener.toggleOptions(builder, group, icon, separator, false)
    }
}
