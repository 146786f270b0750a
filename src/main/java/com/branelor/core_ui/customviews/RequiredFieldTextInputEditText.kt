package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.branelor.springdale.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** A text field whose value can be marked wrong: its TextInputLayout then shows the field's error. */
class RequiredFieldTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs) {

    fun setError(isError: Boolean) {
        var view: View? = this
        // Walks up the parents because TextInputLayout puts the field inside an inner frame, so
        // the layout is not the direct parent. With no layout found, no error is shown.
        while (view != null && view !is TextInputLayout) view = view.parent as? View
        (view as? TextInputLayout)?.error = if (isError) context.getString(R.string.field_invalid) else null
    }
}
