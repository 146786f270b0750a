package model

import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes

/**
 * One field of a form: its key (the answer's name), kind, bold label, title (hint or row text) and
 * the options a checkbox or dropdown field offers.
 */
data class FormFieldSpec(
    val mKey: String,
    val mType: FormFieldTypes,
    val mLabel: String,
    val mTitle: String,
    val mOptions: List<FormFieldOption> = emptyList(),
)

/** One option of a checkbox or dropdown field. */
data class FormFieldOption(val text: String)
