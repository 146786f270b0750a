/*
 * Binds one assignment row to its views and turns a click on the submit button into navigation to
 * that assignment's submission screen. Setters store the assignment, grade or listener, set a bit
 * in dirtyFlags and request a rebind; executeBindings later takes and clears the bits under the
 * lock and refreshes only the views tied to them. Bit 1 is the assignment, 4 the grade, 8 the
 * listener and 16 the first pass set in the constructor. The listener is read only at click time,
 * so its bit alone refreshes no view.
 */
package assignment.binding;

import app.binding.util.BindingAdapters;
import app.assignments.AssignmentItemListener;
import app.assignments.ActionAssignmentsToSubmitAssignmentNavGraph;
import app.attachments.ui.AttachmentViews;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import app.extensions.BooleanUtilsKt;

import status.GradeStatus;

import app.listeners.BindingClickListener;

import assignment.model.AssignmentDates;
import assignment.model.AssignmentItem;
import assignment.model.Submission;


import app.attachments.model.Attachment2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public class AssignmentItemBinding
        extends AssignmentBindingBase
        implements BindingClickListener.Listener {
    /**
     * Maps layout ids of views that carry no binding expression to their slots in the 14-entry
     * array from mapBindings; slots 0 to 9 hold the tagged views passed to the base.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener callback;
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_assignment, 10);
        sViewsWithIds.put(R.id.cl_person, 11);
        sViewsWithIds.put(R.id.b_collapse, 12);
        sViewsWithIds.put(R.id.imageView, 13);
    }

    public AssignmentItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, null, sViewsWithIds));
    }

    private AssignmentItemBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ExpandableAttachmentList) objects[7], (MaterialButton) objects[12], (MaterialButton) objects[8], (Chip) objects[4], (ConstraintLayout) objects[11], (MaterialCardView) objects[10], (ImageView) objects[13], (ImageView) objects[1], (TextView) objects[3], (TextView) objects[9], (ExpandableTextView) objects[6], (TextView) objects[2], (TextView) objects[5]);
        // The tags that mapBindings used to find the bound views are cleared once those views are
        // in the array.
        this.attachments.setTag(null);
        this.submitButton.setTag(null);
        this.statusChip.setTag(null);
        this.avatar.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        this.titleView.setTag(null);
        this.subjectView.setTag(null);
        this.descriptionView.setTag(null);
        this.personUrlView.setTag(null);
        this.dueDateView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.callback = new BindingClickListener(this, 1);
        synchronized (this) {
            // Bit 16 marks the first pass, which attaches the click callback and, through masks 17
            // and 21, binds every assignment and grade view.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int n, Object object, int n2) {
        // The base is built with no observable local fields, so no field change ever calls for a
        // rebind.
        return false;
    }

    @Override
    public void setAssignment(AssignmentItem assignmentItem) {
        this.assignment = assignmentItem;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(14);
        this.requestRebind();
    }

    @Override
    public final void onClick(int n, View view) {
        AssignmentItem assignmentItem = this.assignment;
        AssignmentItemListener assignmentDetailsViewModel = this.listener;
        // A click with no listener set is ignored; with a listener set, the current item must be
        // non-null, or checkNotNullParameter throws.
        if ((assignmentDetailsViewModel != null ? 1 : 0) != 0) {
            Objects.requireNonNull(assignmentDetailsViewModel);
            Intrinsics.checkNotNullParameter(assignmentItem, "item");
            String assignmentId = assignmentItem.id;
            Intrinsics.checkNotNullParameter(assignmentId, "assignmentId");
            // The navigation action carries only the assignment id; no other part of the item is
            // passed on.
            assignmentDetailsViewModel.openAssignment(new ActionAssignmentsToSubmitAssignmentNavGraph(assignmentId));
        }
    }

    @Override
    public void setGrade(GradeStatus gradeStatus) {
        this.grade = gradeStatus;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(32);
        this.requestRebind();
    }

    @Override
    public void setListener(AssignmentItemListener assignmentItemListener) {
        this.listener = assignmentItemListener;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(34);
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long l2;
        synchronized (this) {
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AssignmentItem assignmentItem = this.assignment;
        GradeStatus gradeStatus = this.grade;
        // Mask 21 (bits 1, 4 or 16) gates the submission read and the button label, because the
        // label depends on both the assignment and the grade; mask 17 (bits 1 or 16) gates the
        // views fed by the assignment alone. Example: setGrade alone leaves 4, so 21 matches and
        // 17 does not, and only the button label is recomputed.
        long l = l2 & 21L;
        String dueDate;
        String description;
        String personName;
        String personImage;
        String subject;
        List<Attachment2> attachmentList;
        boolean hasAttachments;
        boolean hasDescription;
        String title;
        Submission submission;
        // Filling the locals from the item ends with the break; every other path falls out of the
        // block and sets them all to null or false, so each local is assigned before it is read.
        block20:
        {
            if (l != 0L) {
                if (assignmentItem != null) {
                    submission = assignmentItem.submission;
                } else {
                    submission = null;
                }
                if ((l2 & 17L) != 0L) {
                    AssignmentDates person;
                    if (assignmentItem != null) {
                        dueDate = assignmentItem.dueDate;
                        attachmentList = assignmentItem.attachments;
                        person = assignmentItem.person;
                        title = assignmentItem.title;
                        subject = assignmentItem.subject;
                        description = assignmentItem.description;
                    } else {
                        description = null;
                        subject = null;
                        title = null;
                        dueDate = null;
                        attachmentList = null;
                        person = null;
                    }
                    int n = attachmentList != null ? attachmentList.size() : 0;
                    if (person != null) {
                        personName = person.name;
                        personImage = person.imageUrl;
                    } else {
                        personName = null;
                        personImage = null;
                    }
                    // A null description counts as not empty, so hasDescription is true for null
                    // and false only for an empty string: "" gives false, null gives true.
                    boolean descriptionEmpty = description != null ? description.isEmpty() : false;
                    hasAttachments = n > 0;
                    hasDescription = !descriptionEmpty;
                    break block20;
                }
            } else {
                submission = null;
            }
            description = null;
            personName = null;
            subject = null;
            attachmentList = null;
            personImage = null;
            hasAttachments = false;
            dueDate = null;
            title = null;
            hasDescription = false;
        }
        if ((17L & l2) != 0L) {
            BindingAdapters.setVisibleIf(this.attachments, hasAttachments);
            AttachmentViews.bindAttachments(this.attachments, attachmentList);
            Chip chip = this.statusChip;
            Intrinsics.checkNotNullParameter(chip, "view");
            // Both the status chip and the submit button require a non-null submission, so an
            // assignment without one, or no assignment at all, makes the bind throw.
            Intrinsics.checkNotNullParameter(submission, "submission");
            // A reviewed submission takes precedence over the overdue state
            chip.setVisibility(View.GONE);
            if (submission.isReviewed) {
                chip.setVisibility(View.VISIBLE);
                chip.setText(chip.getResources().getText(R.string.reviewed));
                chip.setChipBackgroundColorResource(R.color.teal60);
            } else if (submission.isPastDue && !submission.isSubmitted) {
                chip.setVisibility(View.VISIBLE);
                chip.setText(chip.getResources().getText(R.string.overdue));
                chip.setChipBackgroundColorResource(R.color.colorError);
            }
            BindingAdapters.loadAvatar(this.avatar, personImage, personName, null, null, null);
            BindingAdapters.setTextOrHide(this.titleView, title);
            BindingAdapters.setTextOrHide(this.subjectView, subject);
            BindingAdapters.setTextOrHide(this.descriptionView, description);
            // This runs after setTextOrHide on the same view, so it is the last visibility set on
            // the description.
            BindingAdapters.setVisibleIf(this.descriptionView, hasDescription);
            BindingAdapters.setTextOrHide(this.personUrlView, personName);
            BindingAdapters.setTextOrHide(this.dueDateView, dueDate);
        }
        if ((l2 & 16L) != 0L) {
            // The click callback is attached once, on the first pass, and reads the listener and
            // item only when a click happens.
            this.submitButton.setOnClickListener(this.callback);
        }
        if (l != 0L) {
            Button button = this.submitButton;
            Intrinsics.checkNotNullParameter(button, "view");
            Intrinsics.checkNotNullParameter(submission, "submission");
            // A graded state wins over every submission state, and a null grade or isGraded false
            // counts as not graded. Example: grade null, submitted and not reviewed gives
            // resubmit; submitted and reviewed gives view submission.
            if (BooleanUtilsKt.isTrue(gradeStatus == null ? null : Boolean.valueOf(gradeStatus.isGraded()))) {
                button.setText(button.getResources().getText(R.string.view));
            } else if (!submission.isSubmitted) {
                button.setText(button.getResources().getText(R.string.submit));
            } else if (!submission.isReviewed) {
                button.setText(button.getResources().getText(R.string.resubmit));
            } else {
                button.setText(button.getResources().getText(R.string.view_submission));
            }
        }
    }
}
