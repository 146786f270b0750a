package views

import android.view.View

/**
 * A view of a built form that holds a field's value, under the field's key.
 */
data class FormFieldView(val key: String, val view: View)
