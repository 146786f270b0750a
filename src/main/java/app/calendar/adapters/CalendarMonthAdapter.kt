package app.calendar.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2
import androidx.recyclerview.widget.w_2
import app.calendar.ui.CalendarMonthItemBinding
import com.branelor.springdale.R

class CalendarMonthAdapter(val viewModel: CalendarViewModel) :
    w_2(MONTH_DIFF_CALLBACK) {

    override fun onBindViewHolder(
        holder: RecyclerView.b0_2,
        position: Int
    ) {
        // The cast assumes every holder was created by onCreateViewHolder below and every item is
        // a CalendarMonth.
        val monthViewHolder = holder as CalendarMonthViewHolder
        monthViewHolder.bind(getItem(position) as CalendarMonth)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.b0_2 {
        val month = CalendarMonthItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Each month row gets its own day adapter sharing the same view model, so selection state
        // stays consistent across months.
        month.cvCalendarMonthItem.adapter = CalendarDayAdapter(viewModel)

        return CalendarMonthViewHolder(month)
    }

    companion object {

        /**
         * Months are identified by the month field alone; two months with the same value in
         * different years would be treated as the same item.
         */
        val MONTH_DIFF_CALLBACK = object : o_2.e_2<Any>() {
            override fun a(oldItem: Any, newItem: Any) =
                oldItem as CalendarMonth == newItem as CalendarMonth

            override fun b(oldItem: Any, newItem: Any) =
                (oldItem as CalendarMonth).month == (newItem as CalendarMonth).month

        }
    }

}
