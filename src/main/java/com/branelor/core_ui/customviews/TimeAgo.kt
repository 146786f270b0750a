/*
 * Shows a date string as a relative time label. Each setText call parses the incoming text and
 * measures its age against the current clock. It then passes the chosen phrase on as the normal
 * TextView text. A condensed flag switches every branch to a shorter string resource; it is read
 * from XML at construction and can also be set in code. Text that gives no date, or that fails to
 * parse, is shown unchanged.
 */
package com.branelor.core_ui.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import util.parseDate
import com.branelor.springdale.R
import java.text.DateFormatSymbols
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

@SuppressLint("ResourceType")
class TimeAgo(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    var condensed: Boolean = false

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, STYLE_ATTRIBUTES)
            // Index 1 is R.attr.condensed because the indexes follow the order of
            // STYLE_ATTRIBUTES. Without attrs the flag stays false.
            condensed = a.getBoolean(1, false)
            a.recycle()
        }
    }

    companion object {
        val STYLE_ATTRIBUTES = intArrayOf(
            android.R.attr.text,
            R.attr.condensed
        )
    }

    @Suppress("char_sequence_to_string")
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        val isCondensed = condensed
        var formattedDateString = ""
        try {

            // A null text becomes the string "null" through toString, so this check and the blank
            // check skip parsing for empty input.
            val date = text.toString().takeIf { it.isNotBlank() && it != "null" }?.parseDate()
            if (date != null) {
                // The counts below are truncated whole units of the same difference, and the when
                // takes the first match from the largest unit down. For example, 90 minutes gives
                // days 0, hours 1 and minute 90, which lands in the hours branch.
                val nDiff = Date().time - date.time
                val days = TimeUnit.MILLISECONDS.toDays(nDiff)
                val hours = TimeUnit.MILLISECONDS.toHours(nDiff)
                val minute = TimeUnit.MILLISECONDS.toMinutes(nDiff)

                val cal = Calendar.getInstance()
                cal.timeInMillis = date.time
                // Calendar.HOUR runs from 0 to 11, so noon and midnight are shown as 12; for
                // example, 00:30 becomes 12:30 AM.
                val hour = if (cal[Calendar.HOUR] == 0) 12 else cal[Calendar.HOUR]
                when {
                    // In each date branch the full string is built first and is dropped by takeIf
                    // when condensed, so the elvis yields the shorter resource.
                    days > 365 -> formattedDateString = context.getString(
                        R.string.full_year, getShortMonth(cal.get(Calendar.MONTH)
                        ), cal.get(Calendar.DAY_OF_MONTH),
                        cal[Calendar.YEAR],
                        hour,
                        cal[Calendar.MINUTE],
                        if (cal.get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM"
                    ).takeIf { !isCondensed } ?: (context.getString(
                        R.string.condensed_year, getShortMonth(cal.get(Calendar.MONTH)
                        ), cal[Calendar.DAY_OF_MONTH],
                        cal[Calendar.YEAR]
                    ))
                    // Weekday names are indexed by Calendar.DAY_OF_WEEK, which starts at 1 for
                    // Sunday, matching the DateFormatSymbols weekdays array.
                    days in 2..364 -> formattedDateString = context.getString(
                        R.string.full_week, DateFormatSymbols().weekdays?.get(cal.get(
                        Calendar.DAY_OF_WEEK)), getShortMonth(cal.get(Calendar.MONTH)
                        ), cal.get(Calendar.DAY_OF_MONTH),
                        hour,
                        cal[Calendar.MINUTE],
                        if (cal.get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM"
                    ).takeIf { !isCondensed } ?: (context.getString(
                        R.string.condensed_week, getShortMonth(cal.get(Calendar.MONTH)
                        ), cal.get(Calendar.DAY_OF_MONTH)
                    ))
                    days == 1.toLong() -> formattedDateString = context.getString(
                        R.string.full_yesterday,
                        hour,
                        cal[Calendar.MINUTE],
                        if (cal.get(Calendar.AM_PM) == Calendar.PM) "PM" else "AM"
                    ).takeIf { !isCondensed } ?: (context.getString(R.string.condensed_yesterday))
                    hours >= 1 -> formattedDateString = context.getString(
                        R.string.full_hours_ago.takeIf { !isCondensed } ?: R.string.condensed_hours, hours
                    )
                    // The else below catches differences of 0 to 1 minute, and also future dates,
                    // whose negative counts fail every range.
                    minute in 2..59 -> formattedDateString = context.getString(
                        R.string.full_minutes_ago.takeIf { !isCondensed } ?: R.string.condensed_minutes, minute
                    )
                    else -> formattedDateString = context.getString(R.string.full_just_now)
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            print(Unit)
        }
        // An empty formatted string means no date was produced, so the raw text is shown instead.
        super.setText(formattedDateString.takeIf { it.isNotBlank() } ?: text?.toString(), type)
    }

    fun getShortMonth(month: Int): String {
        return DateFormatSymbols().shortMonths[month]
    }
}
