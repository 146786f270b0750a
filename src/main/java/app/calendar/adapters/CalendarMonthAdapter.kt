/*
 * Lists calendar months, and each month row holds its own nested day grid. Creating a row inflates
 * a month binding and attaches a new CalendarDayAdapter that shares this adapter's view model.
 * Binding then only hands the CalendarMonth to the holder. Diffing works on whole months, so a
 * changed month is rebound while an unchanged one is kept.
 */
package app.calendar.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.calendar.ui.CalendarMonthItemBinding
import com.branelor.springdale.R

class CalendarMonthAdapter(val viewModel: CalendarViewModel) :
    ListAdapter<Any, RecyclerView.ViewHolder>(MONTH_DIFF_CALLBACK) {

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Each item must be a CalendarMonth. Other types throw ClassCastException.
        val monthViewHolder = holder as CalendarMonthViewHolder
        monthViewHolder.bind(getItem(position) as CalendarMonth)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val month = CalendarMonthItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The day adapter is created once per row, not per bind. A recycled row reuses it for
        // whatever month is bound next.
        month.cvCalendarMonthItem.adapter = CalendarDayAdapter(viewModel)

        return CalendarMonthViewHolder(month)
    }

    companion object {

        /**
         * Months are identified by the month field, which holds the month with its year.
         */
        val MONTH_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areContentsTheSame(oldItem: Any, newItem: Any) =
                oldItem as CalendarMonth == newItem as CalendarMonth

            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                (oldItem as CalendarMonth).month == (newItem as CalendarMonth).month

        }
    }

}
