/*
 * Binds a month page's title from its CalendarMonth. setMonth ORs in bit 0x1 and requests a
 * rebind, and executeBindings clears the bits under the lock and sets the title when any bit is
 * set. The day grid is only located here and is not bound.
 */
package app.calendar.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;

import app.calendar.adapters.CalendarMonth;

/**
 * Binds a page of the calendar: the month's title. Dirty bits: 0x1 month, 0x2 first bind.
 */
public class CalendarMonthItemBinding2 extends CalendarMonthItemBinding {
    /**
     * Maps the grid's view id to slot 2 of the mapBindings array, so the grid is found even though
     * it has no binding expression of its own.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cv_calendar_month_item, 2);
    }

    public long mDirtyFlags = -1L;

    public CalendarMonthItemBinding2(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private CalendarMonthItemBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 0 is the root and slot 1 the title.
        super(component, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        monthTitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The first-bind bit alone is enough, because executeBindings tests 0x3 and so sets
            // the title on the first pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setMonth(CalendarMonth month) {
        mMonth = month;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning is safe here because 0x3 already covers every bit.
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null month, or a month with a null title, clears the text.
            monthTitle.setText(mMonth != null ? mMonth.title : null);
        }
    }
}
