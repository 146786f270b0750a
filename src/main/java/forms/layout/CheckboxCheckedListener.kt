package forms.layout

import android.widget.CompoundButton
import model.FormFieldOption

// Tells the field's selection updater that an option's checkbox was checked or cleared
class CheckboxCheckedListener(
    private val updater: CheckboxSelectionUpdater,
    private val option: FormFieldOption
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // The option's text, not its position, identifies it in the selection.
        updater.update(option.text, isChecked)
    }
}
