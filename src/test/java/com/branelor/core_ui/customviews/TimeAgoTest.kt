package com.branelor.core_ui.customviews

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimeAgoTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun shown(minutesAgo: Long, condensed: Boolean = false): String {
        val date = Date(System.currentTimeMillis() - minutesAgo * 60_000)
        val view = TimeAgo(context, null)
        view.condensed = condensed
        view.text = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date)
        return view.text.toString()
    }

    @Test
    fun wordsElapsedTimeByWholeUnits() {
        assertEquals("Just now", shown(1))
        assertEquals("5 minutes ago", shown(5))
        assertEquals("1 hours ago", shown(90))
        assertEquals("3h", shown(180, condensed = true))
        assertEquals("Yesterday", shown(30 * 60, condensed = true))
        assertEquals("Just now", shown(-120))
    }

    @Test
    fun keepsTextThatIsNoDate() {
        val view = TimeAgo(context, null)
        view.text = "Sports day"
        assertEquals("Sports day", view.text.toString())
    }
}
