/*
 * Holds the six views of a one-or-two-person thread row, plus the row item and the list view model
 * as variables the subclass stores. setVariable is the runtime's generic entry: id 14 goes to
 * setItem, id 34 to setViewModel, both return true, and every other id returns false.
 * invalidateAll leaves all flag work to the subclass and just requests a rebind.
 */
package app.staff.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.core_ui.customviews.TimeAgo;

import items.StaffItem;
import messages.StaffListViewModel;

/**
 * Base of the binding of layout messages_list_item (a thread of one or two people): the row
 * (item, BR id 14) and the list's view model (viewModel, BR id 34).
 */
public abstract class StaffItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView participantsView;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final TimeAgo time;
    @NonNull
    public final BadgeView badge;

    /**
     * Null until the adapter hands a row to setItem.
     */
    @Nullable
    protected StaffItem mItem;
    @Nullable
    protected StaffListViewModel mViewModel;

    protected StaffItemBinding(DataBindingComponent component, View root, int localFieldCount, ImageView avatar,
            TextView participantsView, TextView subtitle, TextView title, TimeAgo time, BadgeView badge) {
        super(component, root, localFieldCount);
        this.avatar = avatar;
        this.participantsView = participantsView;
        this.subtitle = subtitle;
        this.title = title;
        this.time = time;
        this.badge = badge;
    }

    public abstract void setItem(@Nullable StaffItem item);

    public abstract void setViewModel(@Nullable StaffListViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A variable of the wrong type fails on this cast with ClassCastException.
        if (14 == variableId) {
            setItem((StaffItem) variable);
        } else if (34 == variableId) {
            setViewModel((StaffListViewModel) variable);
        } else {
            // False tells the caller that this layout declares no variable with that id.
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Asks for executeBindings on a coming frame; nothing is redrawn here.
        requestRebind();
    }
}
