/*
 * Supplies the day cells of a calendar grid. Each view holder gets a day item binding that carries
 * the shared view model and the drawable ids for today, selected, event and no-event states. Each
 * item is cast to CalendarDay at bind time. The diff callback treats two entries as the same cell
 * when their dates match, and rebinds it only when full equality fails.
 */
package app.calendar.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.calendar.ui.CalendarDayItemBinding
import com.branelor.springdale.R
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder

class CalendarDayAdapter(val viewModel: CalendarViewModel) :
    BaseRecyclerAdapter<Any>(DAY_DIFF_CALLBACK) {

    /**
     * The drawable ids are the same for every day, so they are set once when the holder is
     * created. Binding a new day only swaps the item.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val day = CalendarDayItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        day.vm = viewModel
        day.calendarDayItemBgToday = R.drawable.calendar_day_item_fg_today
        day.calendarDayItemBgSelected =
            R.drawable.calendar_day_item_fg_selected
        day.calendarDayItemFgEvent = R.drawable.circle_small_primary_color
        day.calendarDayItemFgEventEmpty =
            R.drawable.circle_small_transparent

        return CalendarDayViewHolder(day)
    }

    /**
     * The list is typed Any, but every element must be a CalendarDay. Any other type throws
     * ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CalendarDayViewHolder).bind(getItem(position) as CalendarDay)
    }

    companion object {

        /**
         * The diff callback uses the same casts as binding, so a non-CalendarDay item also fails
         * while the list is being diffed.
         */
        val DAY_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areContentsTheSame(oldItem: Any, newItem: Any) =
                oldItem as CalendarDay == newItem as CalendarDay

            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                (oldItem as CalendarDay).date == (newItem as CalendarDay).date

        }
    }
}
