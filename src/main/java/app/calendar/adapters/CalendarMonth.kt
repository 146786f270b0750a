package app.calendar.adapters

/**
 * A page of the calendar: the month with its year ("yyyy-MM"), its title and its grid of days,
 * Monday first.
 */
data class CalendarMonth(
    @JvmField val month: String,
    @JvmField val title: String,
    @JvmField val days: List<CalendarDay>,
)
