/*
 * Holds the seven views of a group-thread row, plus two variables: the row item and the list view
 * model, whose setters the subclass implements. The runtime sets either one through setVariable,
 * which sends 14 to setItem and 34 to setViewModel, answers true for both and false otherwise, so
 * an adapter can pass both variables the generic way. invalidateAll only requests a rebind.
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
 * Base of the binding of layout messages_list_group_item (a thread of three or more people): the
 * row (item, BR id 14) and the list's view model (viewModel, BR id 34).
 */
public abstract class ProfileItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView secondaryAvatar;
    @NonNull
    public final TextView groupsView;
    @NonNull
    public final TextView tvProfile;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TimeAgo roleView;
    @NonNull
    public final BadgeView badge;

    /**
     * The row last given to setItem; null until the adapter binds one.
     */
    @Nullable
    protected StaffItem mItem;
    @Nullable
    protected StaffListViewModel mViewModel;

    protected ProfileItemBinding(DataBindingComponent component, View root, int localFieldCount, ImageView avatar,
            ImageView secondaryAvatar, TextView groupsView, TextView tvProfile, TextView nameView, TimeAgo roleView,
            BadgeView badge) {
        super(component, root, localFieldCount);
        this.avatar = avatar;
        this.secondaryAvatar = secondaryAvatar;
        this.groupsView = groupsView;
        this.tvProfile = tvProfile;
        this.nameView = nameView;
        this.roleView = roleView;
        this.badge = badge;
    }

    public abstract void setItem(@Nullable StaffItem item);

    public abstract void setViewModel(@Nullable StaffListViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The cast comes first, so an object of the wrong type throws ClassCastException before
        // setItem runs.
        if (14 == variableId) {
            setItem((StaffItem) variable);
        } else if (34 == variableId) {
            setViewModel((StaffListViewModel) variable);
        } else {
            // Unknown ids are reported as not handled rather than thrown.
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only schedules the rebind; the subclass's own flags decide what executeBindings redraws.
        requestRebind();
    }
}
