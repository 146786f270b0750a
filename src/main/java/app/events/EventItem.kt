package app.events

import util.parseDate
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * An upcoming event of a school.
 */
data class EventItem(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val description: String = "",
    @JvmField val location: String = "",
    @JvmField val date: String = "",
    @JvmField val endDate: String = "",
    @JvmField val imageUrl: String = "",
    @JvmField val sectionId: Long = 0L,
) {
    /** A plain day ("2024-05-01") with no time of day is an all-day event. */
    @JvmField val allDay: Boolean = date.length <= 10

    /** The day of the event, e.g. "Wed, May 1"; the raw date when it can't be read. */
    @JvmField val dayLabel: String = format("EEE, MMM d") ?: date

    /** The start time, e.g. "6:00 PM"; empty for all-day events. */
    @JvmField val time: String = if (allDay) "" else format("h:mm a") ?: ""

    private fun format(pattern: String): String? =
        try { SimpleDateFormat(pattern, Locale.US).format(date.parseDate()) } catch (e: Exception) { null }
}
