/*
 * Declares the day cell's three views and its six bindable values: the day, the calendar view
 * model and four drawable resource ids. Each value has an abstract setter and a getter over a
 * protected field. The subclass shown stores each value, marks it dirty and schedules a rebind.
 * inflate builds a binding for the calendar_day_item layout through DataBindingUtil's default
 * component.
 */
package app.calendar.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.calendar.adapters.CalendarDay;
import app.calendar.adapters.CalendarViewModel;

/**
 * Base of the binding of layout calendar_day_item (one day of a month's grid): its day, the
 * calendar's view model and the four drawables of its marks (today, picked, with events, without).
 */
public abstract class CalendarDayItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView dayText;
    @NonNull
    public final View eventMark;

    /**
     * Null until setDay runs; the subclass shown draws a null day as a blank, unclickable cell.
     */
    @Nullable
    protected CalendarDay mDay;
    /**
     * Read only when a tap arrives; with a null value, taps are dropped.
     */
    @Nullable
    protected CalendarViewModel mVm;
    /**
     * These hold drawable resource ids and stay 0 until set. setBackgroundResource(0) removes the
     * background, so an unset id draws nothing rather than failing.
     */
    protected int mCalendarDayItemBgToday;
    protected int mCalendarDayItemBgSelected;
    protected int mCalendarDayItemFgEvent;
    protected int mCalendarDayItemFgEventEmpty;

    protected CalendarDayItemBinding(DataBindingComponent component, View root, int localFieldCount,
            FrameLayout rootLayout, TextView dayText, View eventMark) {
        super(component, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.dayText = dayText;
        this.eventMark = eventMark;
    }

    public abstract void setDay(@Nullable CalendarDay day);

    public abstract void setVm(@Nullable CalendarViewModel vm);

    public abstract void setCalendarDayItemBgToday(int drawable);

    public abstract void setCalendarDayItemBgSelected(int drawable);

    public abstract void setCalendarDayItemFgEvent(int drawable);

    public abstract void setCalendarDayItemFgEventEmpty(int drawable);

    @Nullable
    public CalendarDay getDay() {
        return mDay;
    }

    @Nullable
    public CalendarViewModel getVm() {
        return mVm;
    }

    public int getCalendarDayItemBgToday() {
        return mCalendarDayItemBgToday;
    }

    public int getCalendarDayItemBgSelected() {
        return mCalendarDayItemBgSelected;
    }

    public int getCalendarDayItemFgEvent() {
        return mCalendarDayItemFgEvent;
    }

    public int getCalendarDayItemFgEventEmpty() {
        return mCalendarDayItemFgEventEmpty;
    }

    /**
     * Because every id is refused, generic setVariable calls never reach setDay or setVm.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Its variables are set through their setters only.
        return false;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters. That is the usual choice for
     * list items whose adapter adds the view itself.
     */
    @NonNull
    public static CalendarDayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<CalendarDayItemBinding>inflateInternal(inflater, R.layout.calendar_day_item, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
