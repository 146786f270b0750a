/*
 * Any mode other than 0 opens the time picker. Both pickers start from and write into the
 * builder's single calendar, so a date picked on one input and a time picked on another land in
 * the same calendar. The text is formatted with the device locale.
 */
package forms.layout

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.EditText
import java.text.DateFormat
import java.util.Calendar

// Opens a date (mode 0) or time (mode 1) picker on the builder's calendar; the pick is written
// into the input
class DateTimePickerListener(
    private val input: EditText,
    private val builder: FormLayoutBuilder,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val calendar = builder.calendar
        if (mode == 0) {
            DatePickerDialog(input.context, { _, year, month, day ->
                calendar.set(year, month, day)
                // set(year, month, day) leaves hour and minute as they were, so an earlier time
                // pick survives.
                input.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.time))
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        } else {
            TimePickerDialog(input.context, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                input.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(calendar.time))
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), android.text.format.DateFormat.is24HourFormat(input.context)).show()
        }
    }
}
