/*
 * Holds the assignment card's views, from the attachment list and the collapse and submit buttons
 * to the status chip, avatar and text views, together with three bound variables: the assignment,
 * the grade status and the item listener. A generated subclass supplies the views through the
 * constructor and implements the three abstract setters, and each getter returns its matching
 * protected field. setVariable dispatches the runtime's numeric ids 14, 32 and 34 to those setters
 * and returns true, or false for any other id. The static inflate builds the card from
 * assignment_list_item with the default binding component.
 */
package assignment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import app.assignments.AssignmentItemListener;
import assignment.model.AssignmentItem;
import status.GradeStatus;

/**
 * Base of the binding of layout assignment_list_item (an assignment's card): its assignment (BR
 * id 14), the user's state (grade, 32) and the list's view model (listener, 34).
 */
public abstract class AssignmentBindingBase extends ViewDataBinding {
    /**
     * Each view field is final and assigned exactly once, in the constructor, from the views the
     * subclass passes in, so the references never change for the life of the binding.
     */
    @NonNull
    public final ExpandableAttachmentList attachments;
    @NonNull
    public final MaterialButton bCollapse;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final Chip statusChip;
    @NonNull
    public final ConstraintLayout clPerson;
    @NonNull
    public final MaterialCardView cvAssignment;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView subjectView;
    @NonNull
    public final TextView dueDateView;
    @NonNull
    public final ExpandableTextView descriptionView;
    @NonNull
    public final TextView personUrlView;
    @NonNull
    public final TextView titleView;

    /**
     * None of the three variable fields is assigned in this class; each stays null until a
     * subclass writes it, and its getter returns that value as is.
     */
    @Nullable
    protected AssignmentItem assignment;
    @Nullable
    protected GradeStatus grade;
    @Nullable
    protected AssignmentItemListener listener;

    protected AssignmentBindingBase(DataBindingComponent component, View root, int localFieldCount,
            ExpandableAttachmentList attachments, MaterialButton bCollapse, MaterialButton submitButton, Chip statusChip,
            ConstraintLayout clPerson, MaterialCardView cvAssignment, ImageView imageView, ImageView avatar,
            TextView subjectView, TextView dueDateView, ExpandableTextView descriptionView, TextView personUrlView,
            TextView titleView) {
        super(component, root, localFieldCount);
        this.attachments = attachments;
        this.bCollapse = bCollapse;
        this.submitButton = submitButton;
        this.statusChip = statusChip;
        this.clPerson = clPerson;
        this.cvAssignment = cvAssignment;
        this.imageView = imageView;
        this.avatar = avatar;
        this.subjectView = subjectView;
        this.dueDateView = dueDateView;
        this.descriptionView = descriptionView;
        this.personUrlView = personUrlView;
        this.titleView = titleView;
    }

    public abstract void setAssignment(@Nullable AssignmentItem assignment);

    @Nullable
    public AssignmentItem getAssignment() {
        return assignment;
    }

    public abstract void setGrade(@Nullable GradeStatus grade);

    @Nullable
    public GradeStatus getGrade() {
        return grade;
    }

    public abstract void setListener(@Nullable AssignmentItemListener listener);

    @Nullable
    public AssignmentItemListener getListener() {
        return listener;
    }

    /**
     * Each matched id casts the value to its setter's parameter type, so a value of the wrong type
     * throws ClassCastException while null passes through. All three matches fall through to the
     * single return true, and only an unknown id reaches return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 == variableId) {
            setAssignment((AssignmentItem) variable);
        } else if (32 == variableId) {
            setGrade((GradeStatus) variable);
        } else if (34 == variableId) {
            setListener((AssignmentItemListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * The runtime inflates assignment_list_item, attaches it to root only when attachToRoot is
     * true, and returns the generated instance for that layout under this base type.
     */
    @NonNull
    public static AssignmentBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.assignment_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
