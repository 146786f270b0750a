package app.calendar.adapters

import androidx.recyclerview.widget.RecyclerView
import app.calendar.ui.CalendarMonthItemBinding

class CalendarMonthViewHolder(val binding: CalendarMonthItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /** Shows the month's title and hands its days to the month's own day adapter. */
    fun bind(month: CalendarMonth) {
        // The grid's adapter must be a CalendarDayAdapter set before the first bind, or the cast
        // throws.
        binding.month = month
        (binding.cvCalendarMonthItem.adapter as CalendarDayAdapter).submitList(month.days)
        binding.executePendingBindings()
    }
}
