package util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val DATE_FORMATS = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

/**
 * Parses the server's ISO dates (with or without an offset, or a plain day); throws ParseException
 * for anything else.
 */
@Throws(ParseException::class)
fun String.parseDate(): Date {
    for (pattern in DATE_FORMATS) {
        try {
            // Non-lenient, so an impossible date such as month 13 fails and falls through to the
            // next pattern. A new formatter is built per call because SimpleDateFormat is not
            // thread-safe.
            return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(this)!!
        } catch (e: ParseException) {
            // tries the next form
        }
    }
    throw ParseException(this, 0)
}
