/*
 * Holds the staff member sheet's views (avatar, several text fields and a list) and its
 * StaffDetailViewModel variable, which setVariable routes from id 34 to the subclass's
 * setViewModel. inflate builds the sheet with no parent and the default DataBindingComponent, so
 * the caller places the root view itself.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;

import staffdetails.StaffDetailViewModel;

/**
 * Base of the binding of layout staff_detail_element (the staff member's sheet): its views and its
 * variable viewModel (BR id 34).
 */
public abstract class StaffMemberLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView departmentText;
    @NonNull
    public final TextView lastNameText;
    @NonNull
    public final TextView firstNameText;
    @NonNull
    public final TextView phoneNumberText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView linkText;

    /**
     * Null until the subclass's setViewModel stores one.
     */
    @Nullable
    protected StaffDetailViewModel viewModel;

    protected StaffMemberLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recycler, ImageView avatarImage, TextView departmentText, TextView lastNameText,
            TextView firstNameText, TextView phoneNumberText, TextView titleText, TextView linkText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.avatarImage = avatarImage;
        this.departmentText = departmentText;
        this.lastNameText = lastNameText;
        this.firstNameText = firstNameText;
        this.phoneNumberText = phoneNumberText;
        this.titleText = titleText;
        this.linkText = linkText;
    }

    public abstract void setViewModel(@Nullable StaffDetailViewModel viewModel);

    @Nullable
    public StaffDetailViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Null is forwarded as is, other types fail the cast with ClassCastException, and
        // unmatched ids return false.
        if (34 == variableId) {
            setViewModel((StaffDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            requestRebind();
        }
    }

    @NonNull
    public static StaffMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout parameters from the XML are not applied, because
        // LayoutInflater needs a parent to build them; the caller adds the root view itself.
        return ViewDataBinding.<StaffMemberLayoutBinding>inflateInternal(inflater, R.layout.staff_detail_element,
                (ViewGroup) null, false, DataBindingUtil.getDefaultComponent());
    }
}
