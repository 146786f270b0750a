/*
 * Holds the views of the calendar layout and routes its one bindable variable. setVariable passes
 * id 34 to the abstract setViewModel, and the subclass's version of that method is what must store
 * mViewModel and bind from it. getViewModel reads that field back as it is. invalidateAll only
 * schedules a rebind, so what is redrawn is decided by the subclass's executeBindings.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.calendar.adapters.CalendarViewModel;

/**
 * Base of the binding of layout calendar_view (the calendar's merge layout): its day labels, its
 * month pager, the picked day's text, reset and submit; variable viewModel (BR id 34).
 */
public abstract class CalendarBindingBase extends ViewDataBinding {
    /**
     * Every view field is final and set once from the constructor's arguments. Holders may keep
     * references to these views for the binding's lifetime.
     */
    @NonNull
    public final MaterialButton mButtonReset;
    @NonNull
    public final ConstraintLayout mRootLayout;
    @NonNull
    public final FloatingActionButton mFabSubmit;
    @NonNull
    public final TextView tvCalendarViewLabelFri;
    @NonNull
    public final TextView tvCalendarViewLabelMon;
    @NonNull
    public final TextView tvCalendarViewLabelSat;
    @NonNull
    public final TextView tvCalendarViewLabelSun;
    @NonNull
    public final TextView tvCalendarViewLabelThu;
    @NonNull
    public final TextView tvCalendarViewLabelTue;
    @NonNull
    public final TextView tvCalendarViewLabelWed;
    @NonNull
    public final TextView mTextSelectedDate;
    @NonNull
    public final ViewPager2 vpCalendarView;

    /**
     * Nothing in this class writes this field, so it stays null until a subclass's setViewModel
     * stores a value.
     */
    @Nullable
    protected CalendarViewModel mViewModel;

    /**
     * The view arguments are assigned to the fields purely by position. Swapping two same-typed
     * labels, such as labelFri and labelMon, still compiles but puts the wrong text on the wrong
     * column.
     */
    protected CalendarBindingBase(DataBindingComponent component, View root, int localFieldCount,
            MaterialButton buttonReset, ConstraintLayout rootLayout, FloatingActionButton fabSubmit,
            TextView labelFri, TextView labelMon, TextView labelSat, TextView labelSun, TextView labelThu,
            TextView labelTue, TextView labelWed, TextView textSelectedDate, ViewPager2 vpCalendarView) {
        super(component, root, localFieldCount);
        this.mButtonReset = buttonReset;
        this.mRootLayout = rootLayout;
        this.mFabSubmit = fabSubmit;
        this.tvCalendarViewLabelFri = labelFri;
        this.tvCalendarViewLabelMon = labelMon;
        this.tvCalendarViewLabelSat = labelSat;
        this.tvCalendarViewLabelSun = labelSun;
        this.tvCalendarViewLabelThu = labelThu;
        this.tvCalendarViewLabelTue = labelTue;
        this.tvCalendarViewLabelWed = labelWed;
        this.mTextSelectedDate = textSelectedDate;
        this.vpCalendarView = vpCalendarView;
    }

    public abstract void setViewModel(@Nullable CalendarViewModel viewModel);

    @Nullable
    public CalendarViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is cast without a check, so any object that is not a CalendarViewModel under
        // id 34 throws ClassCastException. Every other id returns false, which tells the caller
        // that this binding has no such variable.
        if (34 == variableId) {
            setViewModel((CalendarViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // No dirty bits are set here, so a pass started this way redraws only what the subclass
        // already has marked.
        requestRebind();
    }
}
