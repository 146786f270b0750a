/*
 * Declares a month page's title and day-grid views, plus one bindable CalendarMonth. The month is
 * set through the abstract setMonth and read back by getMonth. inflate builds a binding for
 * calendar_month_item with DataBindingUtil's default component.
 */
package app.calendar.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;

import app.calendar.adapters.CalendarMonth;

/**
 * Base of the binding of layout calendar_month_item (a page of the calendar): the month's title
 * and its grid of days (cvCalendarMonthItem).
 */
public abstract class CalendarMonthItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView monthTitle;
    @NonNull
    public final RecyclerView cvCalendarMonthItem;

    /**
     * Null until setMonth runs; the subclass shown then sets no title text.
     */
    @Nullable
    protected CalendarMonth mMonth;

    protected CalendarMonthItemBinding(DataBindingComponent component, View root, int localFieldCount,
            TextView monthTitle, RecyclerView cvCalendarMonthItem) {
        super(component, root, localFieldCount);
        this.monthTitle = monthTitle;
        this.cvCalendarMonthItem = cvCalendarMonthItem;
    }

    public abstract void setMonth(@Nullable CalendarMonth month);

    @Nullable
    public CalendarMonth getMonth() {
        return mMonth;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Its variable is set through its setter only.
        return false;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, which suits pages a pager
     * adapter adds itself.
     */
    @NonNull
    public static CalendarMonthItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<CalendarMonthItemBinding>inflateInternal(inflater, R.layout.calendar_month_item, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
