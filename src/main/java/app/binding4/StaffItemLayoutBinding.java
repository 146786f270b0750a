/*
 * Holds one staff row's avatar, container and three text views, and three variables: the row's
 * position, its StaffMemberUI and the shared StaffFragmentViewModel. setVariable sends ids 19, 24
 * and 34 to the matching abstract setters that the subclass implements, and the getters return the
 * protected fields unchanged.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.staff.ui.model.StaffMemberUI;
import com.google.android.material.textview.MaterialTextView;

import app.staff.observers.StaffFragmentViewModel;

/**
 * Base of the binding of layout staff_list_item (one staff row): its views and its variables
 * position (BR id 19), staffMember (BR id 24) and viewModel (BR id 34).
 */
public abstract class StaffItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final MaterialTextView firstNameText;
    @NonNull
    public final MaterialTextView lastNameText;
    @NonNull
    public final MaterialTextView titleText;

    /**
     * A primitive, so it reads 0 before the first setPosition; 0 is also the first row, so the
     * value alone can't tell an unset row apart.
     */
    protected int position;
    @Nullable
    protected StaffMemberUI staffMember;
    @Nullable
    protected StaffFragmentViewModel viewModel;

    protected StaffItemLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView avatarImage, ConstraintLayout container, MaterialTextView firstNameText,
            MaterialTextView lastNameText, MaterialTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.container = container;
        this.firstNameText = firstNameText;
        this.lastNameText = lastNameText;
        this.titleText = titleText;
    }

    public abstract void setPosition(int position);

    public int getPosition() {
        return position;
    }

    public abstract void setStaffMember(@Nullable StaffMemberUI staffMember);

    @Nullable
    public StaffMemberUI getStaffMember() {
        return staffMember;
    }

    public abstract void setViewModel(@Nullable StaffFragmentViewModel viewModel);

    @Nullable
    public StaffFragmentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (19 == variableId) {
            // Unboxing makes a null position throw NullPointerException, whereas a null
            // staffMember or viewModel passes its cast and reaches the setter.
            setPosition((Integer) variable);
        } else if (24 == variableId) {
            setStaffMember((StaffMemberUI) variable);
        } else if (34 == variableId) {
            setViewModel((StaffFragmentViewModel) variable);
        } else {
            // Any other id lands here and returns false, so the caller learns that the row does
            // not use that variable.
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Takes the same lock as any synchronized code on this binding.
        synchronized (this) {
            requestRebind();
        }
    }
}
