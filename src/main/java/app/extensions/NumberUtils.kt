package app.extensions

/** A count or limit is present when it is above zero. */
fun Int.isPresent(): Boolean = this > 0

/**
 * Zero is neither negative nor present.
 */
fun Int.isNegative(): Boolean = this < 0

/** A length as a count of characters. */
fun Int.countOf(): Int = this
