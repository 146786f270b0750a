/*
 * Binds one event row: setEvent and setViewModel store their argument, set a dirty bit and request
 * a rebind, and executeBindings later copies the event's title, time, day label, description and
 * formatted date into the text views and decides which of them are shown. Bit 0x1 marks a new
 * event, 0x2 a new view model and 0x4 the first pass, and all three live in mDirtyFlags, which is
 * read and cleared under the object's lock. Clicks on the container come back through
 * BindingClickListener to onClick, which reads the current event and view model at click time and
 * asks the content repository to open the event's section.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.springdale.R;

import app.content.ContentRepository;
import app.events.EventItem;
import app.home.feed.EventsViewModel;
import app.listeners.BindingClickListener;

public class EventItemBinding extends EventItemBindingBase implements BindingClickListener.Listener {
    /**
     * Maps the separator view's id to slot 6 of the mapBindings array, so that view is found by id
     * rather than by a binding tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 6);
    }

    public final View.OnClickListener clickListener;
    public long mDirtyFlags;

    public EventItemBinding(DataBindingComponent component, View root) {
        // Collects the seven bound views in one array so the private constructor can hand them to
        // the base class by index.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, sViewsWithIds));
    }

    private EventItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (View) bindings[6]);
        this.mDirtyFlags = -1L;
        container.setTag(null);
        dateHeaderText.setTag(null);
        dayLabelText.setTag(null);
        timeText.setTag(null);
        descriptionText.setTag(null);
        titleText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        root.setTag(R.id.dataBinding, this);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Only the first-pass bit is set, and 0x4 lies inside both masks tested in
            // executeBindings, so the first pass attaches the click listener and fills every text
            // view even before an event is set.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setEvent(EventItem event) {
        this.event = event;
        synchronized(this) {
            // Bit 0x1 lies inside mask 0x5, so the next pass refreshes all text and visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a setter that runs while views are being updated
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        EventItem event = this.event;
        // Nonzero when the event changed or on the first pass; a view model change alone (0x2)
        // updates no view, because onClick reads the view model when clicked.
        long eventDirtyFlags = dirtyFlags & 0x5L;
        String eventDateHeader = null;
        int dateHeaderVisibility = View.VISIBLE;
        String eventDescription = null;
        String eventTitle;
        String eventTime;
        String eventDayLabel;
        int timeVisibility;
        int descriptionVisibility;

        if (eventDirtyFlags != 0L) {
            boolean eventAllDay;
            String eventDate;
            if (event != null) {
                eventDescription = event.description;
                eventTitle = event.title;
                eventAllDay = event.allDay;
                eventDate = event.date;
                eventTime = event.time;
                eventDayLabel = event.dayLabel;
            } else {
                eventDayLabel = null;
                eventTitle = null;
                eventDate = null;
                eventTime = null;
                eventAllDay = false;
            }
            if (eventDirtyFlags != 0L) {
                dirtyFlags |= (eventAllDay) ? 0x100L : 0x80L;
            }
            boolean eventDescriptionEmpty;
            if (eventDescription != null) {
                eventDescriptionEmpty = eventDescription.isEmpty();
            } else {
                // A null description counts as not empty, so the description view stays visible
                // with no text; only an empty string hides it.
                eventDescriptionEmpty = false;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= eventDescriptionEmpty ? 16L : 8L;
            }
            // All-day events hide the time.
            timeVisibility = eventAllDay ? View.GONE : View.VISIBLE;
            // The header text comes from a string resource that takes the event's date as its
            // format argument.
            String dateHeader = this.dateHeaderText.getResources().getString(R.string.events_home_feed_date, eventDate);
            boolean eventDayLabelEqDate;
            if (eventDayLabel != null) {
                eventDayLabelEqDate = eventDayLabel.equals(eventDate);
            } else {
                eventDayLabelEqDate = false;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= eventDayLabelEqDate ? 64L : 32L;
            }
            descriptionVisibility = eventDescriptionEmpty ? View.GONE : View.VISIBLE;
            // The header is hidden when the day label equals the date string exactly, so the same
            // text is not shown twice; a null day label always keeps the header visible.
            if (eventDayLabelEqDate) {
                dateHeaderVisibility = View.GONE;
            }
            eventDateHeader = dateHeader;
        } else {
            eventDayLabel = null;
            eventTitle = null;
            eventTime = null;
            descriptionVisibility = View.VISIBLE;
            timeVisibility = View.VISIBLE;
        }
        // The listener is attached only on the first pass; later passes leave it in place.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.dateHeaderText, eventDateHeader);
            this.dateHeaderText.setVisibility(dateHeaderVisibility);
            TextViewBindingAdapter.setText(this.dayLabelText, eventDayLabel);
            TextViewBindingAdapter.setText(this.timeText, eventTime);
            this.timeText.setVisibility(timeVisibility);
            TextViewBindingAdapter.setText(this.descriptionText, eventDescription);
            this.descriptionText.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(this.titleText, eventTitle);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        EventItem event = this.event;
        EventsViewModel viewModel = this.viewModel;
        // Does nothing until both a view model and an event are set; the event's section id and id
        // are passed so the repository can open that section at this event.
        if (viewModel != null && event != null) {
            long sectionId = event.sectionId;
            Long eventId = event.id;
            viewModel.contentRepository.openSection(sectionId, eventId, null);
        }
    }

    @Override
    public void setViewModel(EventsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Only records the change for hasPendingBindings; no view depends on bit 0x2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
}
