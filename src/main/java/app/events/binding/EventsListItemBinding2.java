/*
 * Fills an event row from its item and wires the three buttons to the view model. Each setter
 * records a dirty bit and requests a rebind. executeBindings later takes and clears the bits under
 * the lock and updates only the views those bits cover. Each button's BindingClickListener carries
 * an id from 1 to 3, and onClick uses it to post the row's item to one of the view model's
 * one-shot actions.
 */
package app.events.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

import app.binding.util.BindingAdapters;
import app.events.EventItem;
import app.events.list.EventsViewModel;
import app.listeners.BindingClickListener;

/**
 * Binds a row of the events section: title, day and time ("all day" for all-day events),
 * location and description (hidden when empty), and the three actions, which hand the event to
 * the view model; directions show only for an event with coordinates.
 * Dirty bits: 0x1 item, 0x2 viewModel, 0x4 first bind.
 */
public class EventsListItemBinding2 extends EventsListItemBinding implements BindingClickListener.Listener {
    /**
     * Starts with every bit set until the constructor narrows it to the first-bind bit.
     */
    public long mDirtyFlags = -1L;

    public final View.OnClickListener mDirectionsCallback;
    public final View.OnClickListener mShareCallback;
    public final View.OnClickListener mAddToCalendarCallback;

    public EventsListItemBinding2(DataBindingComponent component, View root) {
        // 8 is the count of bound views, and the super constructor casts them in the order
        // mapBindings returns them.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, null));
    }

    private EventsListItemBinding2(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (LinearLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (MaterialButton) bindings[5],
                (MaterialButton) bindings[6], (MaterialButton) bindings[7]);
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        // Storing the binding on the root under dataBinding lets DataBindingUtil find it again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        // Source ids 1, 2 and 3 are the cases that onClick switches on.
        mDirectionsCallback = new BindingClickListener(this, 1);
        mShareCallback = new BindingClickListener(this, 2);
        mAddToCalendarCallback = new BindingClickListener(this, 3);
        synchronized (this) {
            // With 0x4 alone, 0x4 & 0x5 is non-zero, so the first pass sets the listeners and also
            // sets text from a null item, which blanks the row.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setItem(EventItem item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(EventsViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Only the view model change is announced to property observers; setItem announces
        // nothing.
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x7 sets all three bits, so the listeners are set again as well as the text.
            mDirtyFlags = 0x7L;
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
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a setter that runs during binding
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            directionsButton.setOnClickListener(mDirectionsCallback);
            shareButton.setOnClickListener(mShareCallback);
            addToCalendarButton.setOnClickListener(mAddToCalendarCallback);
        }
        // 0x5 covers item and first bind. A view model change alone (0x2) updates no view, because
        // the view model is read only at click time.
        if ((dirtyFlags & 0x5L) != 0) {
            EventItem item = mItem;
            // For an all-day item the all_day string replaces item.time. For example, dayLabel
            // "Mon" with allDay true fills events_item_when with "Mon" and the all-day text.
            String time = item == null ? null : item.allDay ? when.getResources().getString(R.string.all_day) : item.time;
            title.setText(item == null ? null : item.title);
            when.setText(item == null ? null : when.getResources().getString(R.string.events_item_when, item.dayLabel, time));
            BindingAdapters.setTextOrHide(location, item == null ? null : item.location);
            BindingAdapters.setTextOrHide(description, item == null ? null : item.description);
            // A null item passes false, so the button is visible only when both coordinates are
            // non-empty.
            BindingAdapters.setVisibleIf(directionsButton, item != null && !item.latitude.isEmpty() && !item.longitude.isEmpty());
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        EventsViewModel viewModel = mViewModel;
        EventItem item = mItem;
        // Taps before the row is bound do nothing.
        if (viewModel == null || item == null) {
            return;
        }
        // Any id other than 1 or 2 falls to addToCalendar.
        switch (sourceId) {
            case 1:
                viewModel.directions.setValue(item);
                break;
            case 2:
                viewModel.share.setValue(item);
                break;
            default:
                viewModel.addToCalendar.setValue(item);
                break;
        }
    }
}
