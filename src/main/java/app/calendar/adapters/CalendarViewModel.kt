package app.calendar.adapters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.binding.util.AssignmentDetailsViewModel
import kotlinx.coroutines.launch
import util.parseDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The state of a screen's calendar: the months it pages through (two years either side of
 * today's), the day picked on it, the day its list is narrowed to and whether it shows. A screen
 * extends it to load its days with events and to load its list for a day.
 */
open class CalendarViewModel : AssignmentDetailsViewModel() {

    /** The day the list is narrowed to ("yyyy-MM-dd"), empty for none. */
    var selectedDay = ""
        private set

    /** That day as the calendar's label shows it ("Fri, Dec 18"), empty for none. */
    @JvmField
    val selectedDate = MutableLiveData("")

    /** The day tapped on the calendar and not submitted yet, empty for none. */
    @JvmField
    val pickedDate = MutableLiveData("")

    /** The page of today's month, where the calendar opens and where reset goes back to. */
    @JvmField
    val selectedIndex = MutableLiveData(MONTHS_AROUND)

    /** The page the calendar shows. */
    @JvmField
    val selectedScrollId = MutableLiveData(MONTHS_AROUND)

    /** The days ("yyyy-MM-dd") of the months shown so far that have events. */
    @JvmField
    val events = MutableLiveData<List<String>>(emptyList())

    /** (shown, animated): the calendar starts closed, so the first tap opens it. */
    @JvmField
    val mutableCalendarVisibility = MutableLiveData(Pair(false, false))

    @JvmField
    val calendarVisibility: LiveData<Pair<Boolean, Boolean>> = mutableCalendarVisibility

    /**
     * Makes 49 keys ("yyyy-MM"), from 24 months before today's month to 24 after it, so today's
     * month is at index 24.
     */
    private val monthKeys: List<String> = (-MONTHS_AROUND..MONTHS_AROUND).map { offset ->
        Calendar.getInstance().run {
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MONTH, offset)
            // Locale.US keeps the keys in ASCII digits, so they match what buildMonth parses in
            // any device locale.
            SimpleDateFormat("yyyy-MM", Locale.US).format(time)
        }
    }

    /**
     * Holds the months whose event days have been requested, so each month loads only once.
     */
    private val loadedMonths = mutableSetOf<String>()

    /** The calendar's pages, rebuilt when a day is picked or days with events arrive. */
    @JvmField
    val months: LiveData<List<CalendarMonth>> = MediatorLiveData<List<CalendarMonth>>().apply {
        // Every change rebuilds all 49 pages; the mediator follows its sources only while it is
        // observed.
        val rebuild = Observer<Any?> { value = monthKeys.map { buildMonth(it) } }
        addSource(pickedDate, rebuild)
        addSource(events, rebuild)
    }

    /** Narrows the list to [date] ("yyyy-MM-dd"); an empty date shows every day again. */
    fun updateDate(date: String) {
        selectedDay = date
        // An empty date clears the label instead of being parsed.
        selectedDate.value = if (date.isEmpty()) "" else SimpleDateFormat("EEE, MMM d", Locale.US).format(date.parseDate())
        onDateChanged(date)
    }

    /** Applies the picked day to the list and closes the calendar. */
    fun submit() {
        updateDate(pickedDate.value.orEmpty())
        // The pair means hidden and animated.
        mutableCalendarVisibility.value = Pair(false, true)
    }

    fun pickDate(date: String) {
        pickedDate.value = date
    }

    /** The calendar shows page [index]: its days with events are loaded once. */
    fun showMonth(index: Int) {
        // Set only on change, since LiveData notifies its observers even when the value is equal.
        if (selectedScrollId.value != index) selectedScrollId.value = index
        val month = monthKeys.getOrNull(index) ?: return
        // add returns false for a month already loaded or still loading.
        if (!loadedMonths.add(month)) return
        // viewModelScope runs on the main thread, so events.value can be set directly after the
        // load.
        viewModelScope.launch {
            try {
                val days = loadEventDays(month)
                // Merged and deduplicated, so a day reported twice is kept once.
                events.value = (events.value.orEmpty() + days).distinct()
            } catch (e: Exception) {
                // The month stays without marks; showing it again tries once more.
                loadedMonths.remove(month)
            }
        }
    }

    /** The screen loads its list for the new day. */
    protected open fun onDateChanged(date: String) {}

    /** The days ("yyyy-MM-dd") of [month] ("yyyy-MM") that have events. */
    protected open suspend fun loadEventDays(month: String): List<String> = emptyList()

    private fun buildMonth(month: String): CalendarMonth {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Today is read on every rebuild, so the mark follows the date of the latest rebuild.
        val today = format.format(Date())
        val picked = pickedDate.value.orEmpty()
        val eventDays = events.value.orEmpty().toSet()
        val calendar = Calendar.getInstance().apply { time = SimpleDateFormat("yyyy-MM", Locale.US).parse(month)!! }
        // Only the title follows the device locale.
        val title = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.time)
        val monthIndex = calendar.get(Calendar.MONTH)
        // Monday first: back up to the Monday on or before the 1st, then six full weeks.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7))
        // Forty-two cells (six weeks) fit any month: at most six leading days plus 31. For
        // example, a 1st on a Wednesday (DAY_OF_WEEK 4) backs up (4 + 5) % 7 = 2 days.
        val days = (0 until 42).map {
            val date = format.format(calendar.time)
            // Compared by month only, which is enough because the 42-day span never reaches the
            // same month of another year.
            val day = CalendarDay(
                date, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) == monthIndex,
                date == today, date == picked, date in eventDays
            )
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            day
        }
        return CalendarMonth(month, title, days)
    }

    companion object {
        const val MONTHS_AROUND = 24
    }
}
