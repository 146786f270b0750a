package com.branelor.calendar.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import app.calendar.adapters.CalendarMonthAdapter
import app.calendar.adapters.CalendarViewModel
import app.calendar.ui.CalendarBinding
import com.branelor.springdale.R

/**
 * A month calendar a screen shows over its list: it pages through the view model's months, shows
 * the page the view model names (selectedScrollId) and tells it which month is shown.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: CalendarBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.calendar_view, this, true)

    private var viewModel: CalendarViewModel? = null

    init {
        // Registered before any model is bound; page changes until then go nowhere.
        binding.vpCalendarView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel?.showMonth(position)
            }
        })
    }

    /** Binds the calendar to [viewModel] for the lifetime of the screen's view. */
    fun setViewModel(viewModel: CalendarViewModel?) {
        val owner = findViewTreeLifecycleOwner()
        // Ignores null, the model already bound, and a view with no lifecycle owner in its tree,
        // so call it once the view is attached.
        if (viewModel == null || viewModel === this.viewModel || owner == null) return
        val adapter = CalendarMonthAdapter(viewModel)
        binding.lifecycleOwner = owner
        binding.setViewModel(viewModel)
        binding.vpCalendarView.adapter = adapter
        this.viewModel = viewModel
        // Both observers stop with the owner's lifecycle.
        viewModel.months.observe(owner) { adapter.submitList(it) }
        // Jumps without animation to the page the model names.
        viewModel.selectedScrollId.observe(owner) { binding.vpCalendarView.setCurrentItem(it, false) }
    }
}
