/*
 * Checks the TimeAgo view, which rewrites a timestamp string set as its text into relative
 * wording: whole-unit minutes and hours, a condensed form, yesterday with a twelve-hour clock
 * time, and non-date text left unchanged. The shown helpers format a date into the view's input
 * pattern and read back what it displays.
 */
package com.branelor.core_ui.customviews

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimeAgoTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun shown(minutesAgo: Long, condensed: Boolean = false) =
        shown(Date(System.currentTimeMillis() - minutesAgo * 60_000), condensed)

    /**
     * Sets condensed before the text, then returns the text the view ended up with.
     */
    private fun shown(date: Date, condensed: Boolean = false): String {
        val view = TimeAgo(context, null)
        view.condensed = condensed
        view.text = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date)
        return view.text.toString()
    }

    @Test
    fun wordsElapsedTimeByWholeUnits() {
        assertEquals("Just now", shown(1))
        assertEquals("5 minutes ago", shown(5))
        // Ninety minutes reads 1 hours: hours are truncated to whole units and the word stays
        // plural.
        assertEquals("1 hours ago", shown(90))
        assertEquals("3h", shown(180, condensed = true))
        assertEquals("Yesterday", shown(30 * 60, condensed = true))
        // A time two hours in the future still reads Just now.
        assertEquals("Just now", shown(-120))
    }

    @Test
    fun printsTheHourFromOneToTwelveBesideAmPm() {
        // 6:00 PM 24 to 47 hours back, then 12:30 AM over a year back
        val date = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 18); set(Calendar.MINUTE, 0) }
        // If 6:00 PM today is still ahead, one day back could be under a day ago, so two days are
        // taken instead.
        date.add(Calendar.DAY_OF_MONTH, if (date.after(Calendar.getInstance())) -2 else -1)
        assertEquals("Yesterday at 6:00 PM", shown(date.time))
        date.add(Calendar.DAY_OF_MONTH, -400)
        date.set(Calendar.HOUR_OF_DAY, 0)
        date.set(Calendar.MINUTE, 30)
        // Hour 0 prints as 12, and only the clock part is checked because the date prefix for old
        // dates isn't asserted.
        assertTrue(shown(date.time).endsWith(" at 12:30 AM"))
    }

    @Test
    fun keepsTextThatIsNoDate() {
        val view = TimeAgo(context, null)
        view.text = "Sports day"
        assertEquals("Sports day", view.text.toString())
    }
}
