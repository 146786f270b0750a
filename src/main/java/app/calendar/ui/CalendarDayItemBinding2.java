/*
 * Binds one day cell from its CalendarDay and four drawable ids. Each setter stores its value, ORs
 * in a dirty bit and requests a rebind. executeBindings takes and clears the bits under the lock.
 * It attaches the click callback on the first-bind pass, and it redraws the number, background,
 * event mark and clickability when the day, drawable or first-bind bit is set. A tap reaches
 * onClick through BindingClickListener, which asks the view model to pick the day.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.calendar.adapters.CalendarDay;
import app.calendar.adapters.CalendarViewModel;
import app.listeners.BindingClickListener;

/**
 * Binds one day of a month's grid: its number (blank for the neighbouring months' days), its
 * background (picked, else today, else none) and its event mark. A tap picks the day.
 * Dirty bits: 0x1 day, 0x2 vm, 0x4 drawables, 0x8 first bind.
 */
public class CalendarDayItemBinding2 extends CalendarDayItemBinding implements BindingClickListener.Listener {
    /**
     * The initial -1 lasts only until the constructor narrows it to 0x8. After construction, this
     * class reads and writes it only under synchronized(this).
     */
    public long mDirtyFlags = -1L;

    public final View.OnClickListener mCallback;

    public CalendarDayItemBinding2(DataBindingComponent component, View root) {
        // mapBindings finds the layout's 3 views. No id tables are passed, so slots 0 to 2 are
        // expected to hold the FrameLayout, the day text and the event mark, the order the private
        // constructor casts them.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null));
    }

    private CalendarDayItemBinding2(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (FrameLayout) bindings[0], (TextView) bindings[1], (View) bindings[2]);
        // This clears the tags mapBindings used to find the views. The root is then tagged with
        // this binding so DataBindingUtil.getBinding(root) can return it.
        rootLayout.setTag(null);
        dayText.setTag(null);
        eventMark.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The source id 1 passed here is ignored by onClick, since this cell has only one
        // callback.
        mCallback = new BindingClickListener(this, 1);
        synchronized (this) {
            // Only the first-bind bit is set. It is part of 0xD, so the first executeBindings both
            // attaches the click listener and draws the cell.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setDay(CalendarDay day) {
        mDay = day;
        markDirty(0x1L);
    }

    @Override
    public void setVm(CalendarViewModel vm) {
        mVm = vm;
        markDirty(0x2L);
    }

    @Override
    public void setCalendarDayItemBgToday(int drawable) {
        mCalendarDayItemBgToday = drawable;
        markDirty(0x4L);
    }

    @Override
    public void setCalendarDayItemBgSelected(int drawable) {
        mCalendarDayItemBgSelected = drawable;
        markDirty(0x4L);
    }

    @Override
    public void setCalendarDayItemFgEvent(int drawable) {
        mCalendarDayItemFgEvent = drawable;
        markDirty(0x4L);
    }

    @Override
    public void setCalendarDayItemFgEventEmpty(int drawable) {
        mCalendarDayItemFgEventEmpty = drawable;
        markDirty(0x4L);
    }

    /**
     * OR keeps bits set by earlier calls until executeBindings clears them. Several setter calls
     * before a frame therefore end in a single pass that covers all of them.
     */
    private void markDirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // 0xF sets all four bits, so the click listener is attached again as well.
        markDirty(0xFL);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observed field exists that could dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking the bits and clearing them in one lock means a setter that runs during the
            // pass sets its bit again and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            rootLayout.setOnClickListener(mCallback);
        }
        // 0xD is the day, drawable and first-bind bits together. The vm bit 0x2 is left out
        // because the cell's look does not depend on the view model.
        if ((dirtyFlags & 0xDL) != 0) {
            CalendarDay day = mDay;
            // A null day is drawn like an out-of-month day: blank text, no background, the
            // empty-event drawable, and not clickable.
            boolean inMonth = day != null && day.inMonth;
            dayText.setText(inMonth ? String.valueOf(day.dayOfMonth) : "");
            // Picked wins over today, so a day that is both gets mCalendarDayItemBgSelected. An
            // in-month day that is neither gets 0, which clears any earlier background.
            int background = !inMonth ? 0 : day.picked ? mCalendarDayItemBgSelected : day.today ? mCalendarDayItemBgToday : 0;
            dayText.setBackgroundResource(background);
            eventMark.setBackgroundResource(inMonth && day.hasEvents ? mCalendarDayItemFgEvent : mCalendarDayItemFgEventEmpty);
            // Out-of-month cells stop taking clicks here, and onClick also checks inMonth.
            rootLayout.setClickable(inMonth);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The day is read once, so the checks and pickDate use the same day. A null vm drops the
        // tap.
        CalendarDay day = mDay;
        // The neighbouring months' blank days can't be picked.
        if (mVm != null && day != null && day.inMonth) {
            mVm.pickDate(day.date);
        }
    }
}
