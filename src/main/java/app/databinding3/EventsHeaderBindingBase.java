/*
 * Holds the single container view of the See All card that follows the home feed's events, and
 * routes one variable, id 34, to the abstract setViewModel. getViewModel returns the protected
 * field as it stands. Both static inflate methods inflate events_home_feed_see_all_item and return
 * it as EventsHeaderBinding. The shorter form supplies the default component.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.home.feed.EventsViewModel;
import com.branelor.springdale.R;

/**
 * Base of the binding of layout events_home_feed_see_all_item (the See All card after the home
 * feed's events): viewModel (BR id 34).
 */
public abstract class EventsHeaderBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;

    /**
     * Null until a subclass's setViewModel stores a value; the card binds the same EventsViewModel
     * type as the event cards.
     */
    @Nullable
    protected EventsViewModel viewModel;

    protected EventsHeaderBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        // The container is the card's only view field.
        this.container = container;
    }

    public abstract void setViewModel(@Nullable EventsViewModel viewModel);

    @Nullable
    public EventsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 34 is handled and returns true; any other id falls to the else branch and
        // returns false.
        if (34 == variableId) {
            setViewModel((EventsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; this base keeps no flags.
        requestRebind();
    }

    @NonNull
    public static EventsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates the card into root, attaching only when attachToRoot is true, and casts the
        // binding made for it to EventsHeaderBinding.
        return ViewDataBinding.<EventsHeaderBinding>inflateInternal(inflater, R.layout.events_home_feed_see_all_item, root,
                attachToRoot, component);
    }
}
