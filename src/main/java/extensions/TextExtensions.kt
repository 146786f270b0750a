package extensions

/**
 * True when the string holds at least one character that is not whitespace; null, empty and
 * blank strings have no text.
 */
fun String?.hasText(): Boolean = !isNullOrBlank()
