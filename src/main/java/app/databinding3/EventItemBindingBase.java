/*
 * Holds the views of one event card in the home feed and routes two variables: id 14 to setEvent
 * and id 34 to setViewModel, both abstract. The getters return the protected fields as they stand.
 * The two static inflate methods inflate events_home_feed_list_item and return it as
 * EventItemBinding. The three-argument form supplies the default component to the four-argument
 * one.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.events.EventItem;
import app.home.feed.EventsViewModel;
import com.branelor.springdale.R;

/**
 * Base of the binding of layout events_home_feed_list_item (an event card of the home feed):
 * event (BR id 14) and viewModel (BR id 34).
 */
public abstract class EventItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView dateHeaderText;
    @NonNull
    public final TextView dayLabelText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;
    /**
     * A plain View of the card, distinct from the root passed to the constructor.
     */
    @NonNull
    public final View view;

    /**
     * Null until a subclass's setEvent stores a value; getEvent returns it unchanged.
     */
    @Nullable
    protected EventItem event;
    @Nullable
    protected EventsViewModel viewModel;

    /**
     * Views are stored in the order container, date header, day label, description, time, title,
     * view. A subclass must pass them in that order, since five share the TextView type and a swap
     * would compile.
     */
    protected EventItemBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, TextView dateHeaderText, TextView dayLabelText, TextView descriptionText, TextView timeText, TextView titleText, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.dateHeaderText = dateHeaderText;
        this.dayLabelText = dayLabelText;
        this.descriptionText = descriptionText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.view = view;
    }

    /**
     * Abstract, so this base leaves storing the event and scheduling a rebind to a subclass.
     */
    public abstract void setEvent(@Nullable EventItem event);

    @Nullable
    public EventItem getEvent() {
        return event;
    }

    public abstract void setViewModel(@Nullable EventsViewModel viewModel);

    @Nullable
    public EventsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for ids 14 and 34 after passing the value on; any other id returns false,
        // and a value of the wrong type fails at the cast.
        if (14 == variableId) {
            setEvent((EventItem) variable);
        } else if (34 == variableId) {
            setViewModel((EventsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; this base keeps no dirty flags.
        requestRebind();
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates the card into root, attaching only when attachToRoot is true, and casts the
        // binding made for it to EventItemBinding.
        return ViewDataBinding.<EventItemBinding>inflateInternal(inflater, R.layout.events_home_feed_list_item, root,
                attachToRoot, component);
    }
}
