package app.calendar.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2
import app.calendar.ui.CalendarDayItemBinding
import com.branelor.springdale.R
import recycler.BaseRecyclerAdapter
import recycler.BaseViewHolder

class CalendarDayAdapter(val viewModel: CalendarViewModel) :
    BaseRecyclerAdapter(DAY_DIFF_CALLBACK) {

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToParent is false because the RecyclerView adds the view itself; true would throw
        // on adding a view that already has a parent.
        val day = CalendarDayItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        day.vm = viewModel
        // Drawables are passed as resource ids so the layout binding chooses the today, selected
        // and event-dot states from the view model.
        day.calendarDayItemBgToday = R.drawable.calendar_day_item_fg_today
        day.calendarDayItemBgSelected =
            R.drawable.calendar_day_item_fg_selected
        day.calendarDayItemFgEvent = R.drawable.circle_small_primary_color
        day.calendarDayItemFgEventEmpty =
            R.drawable.circle_small_transparent

        return CalendarDayViewHolder(day)
    }

    /**
     * The cast relies on the list holding only CalendarDay items; anything else throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.b0_2, position: Int) {
        (holder as CalendarDayViewHolder).bind(getItem(position) as CalendarDay)
    }

    companion object {

        /**
         * Items are identified by date and compared for content by full equality, so a day whose
         * events change is rebound in place instead of being replaced.
         */
        val DAY_DIFF_CALLBACK = object : o_2.e_2<Any>() {
            override fun a(oldItem: Any, newItem: Any) =
                oldItem as CalendarDay == newItem as CalendarDay

            override fun b(oldItem: Any, newItem: Any) =
                (oldItem as CalendarDay).date == (newItem as CalendarDay).date

        }
    }
}
