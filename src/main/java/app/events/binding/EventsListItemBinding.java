/*
 * Declares an event row's eight views and the two variables that a concrete binding fills in.
 * Subclasses implement the setters, which store into mItem and mViewModel, and the getters here
 * read those fields back. bind() attaches a binding to a row view that is already inflated, using
 * the default binding component.
 */
package app.events.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

import app.events.EventItem;
import app.events.list.EventsViewModel;

/**
 * Base of the binding of layout events_list_item (a row of the events section): its event (item)
 * and the section's view model (viewModel, BR id 34).
 */
public abstract class EventsListItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView when;
    @NonNull
    public final TextView location;
    @NonNull
    public final TextView description;
    @NonNull
    public final MaterialButton directionsButton;
    @NonNull
    public final MaterialButton shareButton;
    @NonNull
    public final MaterialButton addToCalendarButton;

    /**
     * Null until a subclass setter stores a value; getItem returns it unchanged.
     */
    @Nullable
    protected EventItem mItem;
    @Nullable
    protected EventsViewModel mViewModel;

    /**
     * The eight views arrive already resolved from the layout and are kept as final fields.
     */
    protected EventsListItemBinding(DataBindingComponent component, View root, int localFieldCount,
            LinearLayout container, TextView title, TextView when, TextView location, TextView description,
            MaterialButton directionsButton, MaterialButton shareButton, MaterialButton addToCalendarButton) {
        super(component, root, localFieldCount);
        this.container = container;
        this.title = title;
        this.when = when;
        this.location = location;
        this.description = description;
        this.directionsButton = directionsButton;
        this.shareButton = shareButton;
        this.addToCalendarButton = addToCalendarButton;
    }

    public abstract void setItem(@Nullable EventItem item);

    @Nullable
    public EventItem getItem() {
        return mItem;
    }

    public abstract void setViewModel(@Nullable EventsViewModel viewModel);

    @Nullable
    public EventsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the view model's id is matched, and any other id returns false, so the item can
        // only be set through setItem.
        if (34 == variableId) {
            setViewModel((EventsViewModel) variable);
            return true;
        }
        return false;
    }

    @NonNull
    public static EventsListItemBinding bind(@NonNull View view) {
        // The result is cast, so the view must be the root of an events_list_item layout.
        return (EventsListItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.events_list_item);
    }
}
