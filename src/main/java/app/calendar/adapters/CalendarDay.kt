package app.calendar.adapters

/**
 * One cell of a month's grid: its day ("yyyy-MM-dd"), whether it belongs to the month shown (the
 * leading and trailing cells of the neighbouring months stay blank), and its marks: today, the
 * picked day, a day with events.
 */
data class CalendarDay(
    @JvmField val date: String,
    @JvmField val dayOfMonth: Int,
    @JvmField val inMonth: Boolean,
    @JvmField val today: Boolean = false,
    @JvmField val picked: Boolean = false,
    @JvmField val hasEvents: Boolean = false,
)
