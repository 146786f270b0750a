package app.text

/**
 * The end (exclusive) of a span that covers the first [length] characters of a text.
 */
fun spanEnd(length: Int): Int = length
