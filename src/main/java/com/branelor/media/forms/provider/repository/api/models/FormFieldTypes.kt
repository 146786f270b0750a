package com.branelor.media.forms.provider.repository.api.models

/**
 * The kinds of field a form holds; the server names each by key (the lower-case name).
 */
enum class FormFieldTypes {
    INPUT_FIELD, EMAIL_FIELD, PHONE_FIELD, WEBSITE_FIELD, DATE_FIELD, CHECKBOX_FIELD, DROPDOWN_FIELD,
    YES_NO_FIELD, TEXT_SEPARATOR;

    companion object {
        /**
         * Matches the name ignoring case, so "email_field" gives EMAIL_FIELD. An unknown key gives
         * null rather than throwing.
         */
        fun fromKey(key: String): FormFieldTypes? = values().firstOrNull { it.name.equals(key, true) }
    }
}
