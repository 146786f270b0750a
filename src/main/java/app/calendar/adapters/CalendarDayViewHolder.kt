/*
 * Binds one CalendarDay to a grid cell, running the bindings at once so recycled cells show their
 * new day right away.
 */
package app.calendar.adapters

import app.base.BaseViewHolder
import app.calendar.ui.CalendarDayItemBinding

class CalendarDayViewHolder(val binding: CalendarDayItemBinding) : BaseViewHolder(binding.root) {

    fun bind(day: CalendarDay) {
        binding.day = day
        binding.executePendingBindings()
    }
}
