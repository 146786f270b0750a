/*
 * Binds one staff row: avatar, first and last name, title, and a click on the row container. Each
 * setter (position, member, view model) records its own dirty bit and requests a rebind, and
 * executeBindings pushes the member's fields to the views. A row click builds a
 * StaffDetailNavAction from the current position and member and passes it to the view model. The
 * views are resolved once from the root, and the binding stores itself under the root's
 * dataBinding tag.
 */
package app.binding4;

import app.avatar.AvatarLoader;
import app.staff.observers.StaffFragmentViewModel;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.staff.ui.model.StaffMemberUI;
import com.branelor.springdale.R;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapters;

import app.listeners.BindingClickListener;
import app.staff.observers.StaffDetailNavAction;

public class StaffItemBinding extends StaffItemLayoutBinding implements BindingClickListener.Listener {
    /**
     * Bits: 1 position, 2 staffMember, 4 viewModel, 8 initial bind.
     */
    public long dirtyFlags = -1;
    public final View.OnClickListener onClickListener;

    public StaffItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    // The views are looked up once and handed to the base binding.
    private StaffItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[0], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4]);
        this.avatarImage.setTag(null);
        this.container.setTag(null);
        this.firstNameText.setTag(null);
        this.lastNameText.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The listener is built once with callback id 1. It is attached to the container only on
        // the pass that carries bit 8.
        this.onClickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public void setStaffMember(StaffMemberUI staffMember) {
        this.staffMember = staffMember;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void setViewModel(StaffFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void onClick(int sourceId, View view) {
        // Callback id 1 is the row: it opens the member's sheet.
        StaffFragmentViewModel viewModel = this.viewModel;
        StaffMemberUI member = this.staffMember;
        if (viewModel != null && member != null) {
            viewModel.navigate(new StaffDetailNavAction(this.position, member));
        }
    }

    @Override
    public void executeBindings() {
        String firstName;
        long j;
        String lastName;
        String title;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StaffMemberUI member = this.staffMember;
        String avatar = null;

        // Mask 10 is bits 2 and 8, so the row views refresh only for a new member or on the first
        // pass. A change of only position or view model (bits 1 or 4) leaves them untouched. With
        // a null member, all values stay null and are still pushed, which blanks the row.
        if ((j & 10) == 0 || member == null) {
            firstName = null;
            lastName = null;
            title = null;
        } else {
            avatar = member.getAvatar();
            lastName = member.getLast();
            title = member.getTitle();
            firstName = member.getFirst();
        }
        // Example: setStaffMember sets bit 2, so j is 2. Then 2 & 10 is nonzero and the views
        // update, while 2 & 8 is zero and the listener is not set again.
        if ((j & 10) != 0) {
            AvatarLoader.loadAvatar(this.avatarImage, avatar, firstName, lastName);
            TextBindingAdapters.setText(this.firstNameText, firstName);
            TextBindingAdapters.setText(this.lastNameText, lastName);
            TextBindingAdapters.setText(this.titleText, title);
        }
        if ((j & 8) != 0) {
            // The listener object never changes, so it is attached only on the initial pass and
            // later rebinds skip it.
            this.container.setOnClickListener(this.onClickListener);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
