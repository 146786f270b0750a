/*
 * Binds the staff detail layout to one member held in the detail view model's LiveData: avatar
 * with content description, names, department, title, phone number and a link label.
 * executeBindings registers that LiveData as local id 0. Each emission sets bit 1 through
 * onFieldChange, and setViewModel sets bit 2, and either one makes the next pass re-read every
 * field. The rv_staff_buttons recycler is only resolved through sViewIds and is not bound here.
 */
package app.binding4;

import app.binding.util.AppUtils;
import app.avatar.AvatarLoader;
import staffdetails.StaffDetailViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.media.staff.ui.model.StaffMemberUI;
import com.branelor.springdale.R;

import adapters.TextBindingAdapters;

public class StaffMemberBinding extends StaffMemberLayoutBinding {
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Bits: 1 member LiveData, 2 viewModel, 4 initial bind; mask 7 is any of them.
     */
    public long dirtyFlags = -1;

    static {
        // Slot 8 is the recycler, which has an id but no bound expression.
        sViewIds.put(R.id.rv_staff_buttons, 8);
    }

    public StaffMemberBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewIds));
    }

    // The views are looked up once and handed to the base binding.
    private StaffMemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed source, the member LiveData at local id 0.
        super(bindingComponent, root, 1, (RecyclerView) bindings[8], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[7]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.avatarImage.setTag(null);
        this.departmentText.setTag(null);
        this.lastNameText.setTag(null);
        this.firstNameText.setTag(null);
        this.phoneNumberText.setTag(null);
        this.titleText.setTag(null);
        this.linkText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 4;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id is ignored and returns false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelStaffMember((MutableLiveData) object, fieldId);
    }

    private boolean onChangeViewModelStaffMember(MutableLiveData<StaffMemberUI> staffMemberLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(StaffDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StaffMemberUI staffMemberItem = null;
        StaffDetailViewModel viewModel = this.viewModel;
        String avatarDescription = null;
        String phoneNumber;
        String firstName;
        String department;
        String link;
        String lastName;
        String avatar;
        String title;
        boolean isPhoneNumberEmpty;
        boolean isDepartmentEmpty;
        boolean isTitleEmpty;
        // Every dirty bit leads to one full re-read, so all views are updated together whenever
        // anything changed.
        if ((j & 7) != 0) {
            LiveData<StaffMemberUI> staffMember = viewModel != null ? viewModel.staffMember : null;
            // Re-registering follows a replaced view model's LiveData, or drops the observer when
            // the view model is null.
            updateLiveDataRegistration(0, staffMember);
            if (staffMember != null) {
                staffMemberItem = (StaffMemberUI) staffMember.getValue();
            }
            String fullName = null;
            if (staffMemberItem != null) {
                fullName = staffMemberItem.getFullName();
                phoneNumber = staffMemberItem.getPhoneNumber();
                firstName = staffMemberItem.getFirst();
                department = staffMemberItem.getDepartment();
                link = staffMemberItem.getLink();
                lastName = staffMemberItem.getLast();
                avatar = staffMemberItem.getAvatar();
                title = staffMemberItem.getTitle();
            } else {
                title = null;
                phoneNumber = null;
                firstName = null;
                department = null;
                link = null;
                lastName = null;
                avatar = null;
            }
            // With no member, fullName stays null and is still formatted into the description
            // string.
            avatarDescription = this.avatarImage.getResources().getString(R.string.avatar_description, fullName);
            // A null value counts as not empty, so its view stays VISIBLE with null text; only an
            // empty string hides it. Example: department "" gives true and GONE, while department
            // null gives false and VISIBLE.
            isPhoneNumberEmpty = phoneNumber != null ? phoneNumber.isEmpty() : false;
            isDepartmentEmpty = department != null ? department.isEmpty() : false;
            isTitleEmpty = title != null ? title.isEmpty() : false;
        } else {
            isPhoneNumberEmpty = false;
            isDepartmentEmpty = false;
            isTitleEmpty = false;
            title = null;
            phoneNumber = null;
            firstName = null;
            department = null;
            link = null;
            lastName = null;
            avatar = null;
        }
        if ((j & 7) != 0) {
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.avatarImage.setContentDescription(avatarDescription);
            }
            AvatarLoader.loadAvatar(this.avatarImage, avatar, firstName, lastName);
            this.departmentText.setVisibility(!isDepartmentEmpty ? View.VISIBLE : View.GONE);
            TextBindingAdapters.setText(this.departmentText, department);
            TextBindingAdapters.setText(this.lastNameText, lastName);
            TextBindingAdapters.setText(this.firstNameText, firstName);
            this.phoneNumberText.setVisibility(!isPhoneNumberEmpty ? View.VISIBLE : View.GONE);
            TextBindingAdapters.setText(this.phoneNumberText, phoneNumber);
            this.titleText.setVisibility(!isTitleEmpty ? View.VISIBLE : View.GONE);
            TextBindingAdapters.setText(this.titleText, title);
            TextView textView = this.linkText;
            // The label's length alone decides visibility, so an empty label hides the view
            // whether or not it is a Button.
            String linkLabel = AppUtils.lastMatch(link);
            // Buttons keep their own label; only plain text views show the link.
            if (!(textView instanceof Button)) {
                textView.setText(linkLabel);
            }
            textView.setVisibility(linkLabel.length() != 0 ? View.VISIBLE : View.GONE);
        }
    }
}
