package app.events

import util.parseDate
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * An upcoming event of a school.
 */
data class EventItem @JvmOverloads constructor(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val description: String = "",
    @JvmField val location: String = "",
    @JvmField val date: String = "",
    @JvmField val endDate: String = "",
    @JvmField val imageUrl: String = "",
    @JvmField val sectionId: Long = 0L,
    @JvmField val latitude: String = "",
    @JvmField val longitude: String = "",
    /** The start as the server sends it; also [date], except on the home feed, where that is [dayLabel]. */
    @JvmField val startsAt: String = date,
) {
    /** A plain day ("2024-05-01") with no time of day is an all-day event. */
    @JvmField val allDay: Boolean = startsAt.length <= 10

    /** The day of the event, e.g. "Wed, May 1"; the raw date when it can't be read. */
    @JvmField val dayLabel: String = format(startsAt, "EEE, MMM d") ?: startsAt

    /** The last day of the event, e.g. "Thu, May 2"; the first day when it has no end. */
    @JvmField val endDateText: String = if (endDate.isEmpty()) dayLabel else format(endDate, "EEE, MMM d") ?: endDate

    /** The start time, e.g. "6:00 PM"; empty for all-day events. */
    @JvmField val time: String = if (allDay) "" else format(startsAt, "h:mm a") ?: ""

    /**
     * Locale.US keeps day and month names in English whatever the device locale. Any failure,
     * including text parseDate can't read or an empty startsAt, gives null, so callers fall back
     * to the raw text.
     */
    private fun format(value: String, pattern: String): String? =
        try { SimpleDateFormat(pattern, Locale.US).format(value.parseDate()) } catch (e: Exception) { null }
}
