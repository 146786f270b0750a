package model

/**
 * A form as the screen builds it: the labels' colour (empty keeps the theme's) and its fields.
 */
data class FormDetails(val fontColor: String, val fields: List<FormFieldSpec>)
