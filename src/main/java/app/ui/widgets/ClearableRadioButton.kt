package app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup
import com.branelor.springdale.R
import com.google.android.material.radiobutton.MaterialRadioButton

/**
 * A [RadioButton] in a [RadioGroup] that can be deselected by tapping, allowing users to clear their
 * selection from a radiogroup.
 */
class ClearableRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.radioButtonStyle
) : MaterialRadioButton(context, attrs, defStyleAttr) {

    /**
     * Tapping a checked button clears the whole group instead of leaving it checked. Outside a
     * RadioGroup a checked button stays checked.
     */
    override fun toggle() {
        if (isChecked) {
            if (parent is RadioGroup) {
                (parent as RadioGroup).clearCheck()
            }
        } else {
            super.toggle()
        }
    }
}
