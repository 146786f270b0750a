/*
 * Holds typed references to every view of the assignment submission screen, plus its one bindable
 * variable, the submission view model, for a generated subclass that writes binding expressions
 * into those views. The constructor receives each view already found in the inflated layout and
 * keeps it in a final field, so callers reach views directly instead of looking them up by id. The
 * view model reaches the binding either through the abstract typed setter or through setVariable,
 * which routes its one known id to that setter. invalidateAll then asks the data binding runtime
 * to evaluate the bindings again.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.assignment.SubmitAssignmentViewModel;

/**
 * Base of the binding of layout submit_assignment_fragment: the assignment card, the edit card
 * (response, files, attach), the history card, the comment box and the submit bar; its variable is
 * the view model (viewModel, BR id 34).
 */
public abstract class SubmitAssignmentBinding extends ViewDataBinding {
    /**
     * Each view field below is final and assigned only in the constructor, so it points at the
     * same view instance for the whole life of this binding.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ExpandableAttachmentList attachmentList;
    @NonNull
    public final MaterialButton addAttachmentButton;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final Chip statusChip;
    @NonNull
    public final MaterialButton sendButton;
    /**
     * A ConstraintLayout Barrier draws nothing itself; it moves to the outer edge of the views it
     * references, so views constrained to it shift when any of those views grows.
     */
    @NonNull
    public final Barrier barrier1;
    @NonNull
    public final MaterialCardView cvAssignmentDetails;
    @NonNull
    public final TextInputEditText commentInput;
    @NonNull
    public final TextInputEditText responseInput;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView ivClock;
    @NonNull
    public final ImageView attachIcon;
    @NonNull
    public final ImageView fileRequiredIcon;
    @NonNull
    public final ImageView ivArrow;
    /**
     * Typed as a plain View, so only View members such as visibility are reachable without a cast.
     */
    @NonNull
    public final View loadingView;
    @NonNull
    public final RecyclerView filesList;
    @NonNull
    public final TextInputLayout commentInputLayout;
    @NonNull
    public final TextInputLayout tilSubmissionResponse;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView createdDateText;
    @NonNull
    public final TextView dueDateText;
    @NonNull
    public final TextView attachLabel;
    @NonNull
    public final ExpandableTextView instructionsText;
    @NonNull
    public final TextView tvSubmissionHistoryLabel;
    @NonNull
    public final MaterialTextView tvSubmissionResponseLabel;
    @NonNull
    public final TextView teacherNameText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView turnedInDateText;
    @NonNull
    public final MaterialTextView tvYourSubmissionLabel;
    @NonNull
    public final TextView fileRequiredText;

    /**
     * Stays null until a subclass's setViewModel stores a value here; getViewModel returns this
     * field as is.
     */
    @Nullable
    protected SubmitAssignmentViewModel mViewModel;

    /**
     * The views arrive in the same order as the fields. localFieldCount goes unchanged to
     * ViewDataBinding, which sizes its tracking of observable fields from it.
     */
    protected SubmitAssignmentBinding(DataBindingComponent component, View root, int localFieldCount,
            AppBarLayout appBarLayout, ExpandableAttachmentList attachmentList, MaterialButton addAttachmentButton,
            MaterialButton cancelButton, MaterialButton submitButton, Chip statusChip, MaterialButton sendButton, Barrier barrier1,
            MaterialCardView cvAssignmentDetails, TextInputEditText commentInput, TextInputEditText responseInput,
            ImageView avatarImage, ImageView ivClock, ImageView attachIcon, ImageView fileRequiredIcon, ImageView ivArrow,
            View loadingView, RecyclerView filesList, TextInputLayout commentInputLayout, TextInputLayout tilSubmissionResponse,
            MaterialToolbar toolbar, TextView createdDateText, TextView dueDateText, TextView attachLabel,
            ExpandableTextView instructionsText, TextView tvSubmissionHistoryLabel, MaterialTextView tvSubmissionResponseLabel,
            TextView teacherNameText, TextView titleText, TextView turnedInDateText, MaterialTextView tvYourSubmissionLabel,
            TextView fileRequiredText) {
        // The super call must come first, as Java requires, and ViewDataBinding records the root
        // view and the component here before any field is set.
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.attachmentList = attachmentList;
        this.addAttachmentButton = addAttachmentButton;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.statusChip = statusChip;
        this.sendButton = sendButton;
        this.barrier1 = barrier1;
        this.cvAssignmentDetails = cvAssignmentDetails;
        this.commentInput = commentInput;
        this.responseInput = responseInput;
        this.avatarImage = avatarImage;
        this.ivClock = ivClock;
        this.attachIcon = attachIcon;
        this.fileRequiredIcon = fileRequiredIcon;
        this.ivArrow = ivArrow;
        this.loadingView = loadingView;
        this.filesList = filesList;
        this.commentInputLayout = commentInputLayout;
        this.tilSubmissionResponse = tilSubmissionResponse;
        this.toolbar = toolbar;
        this.createdDateText = createdDateText;
        this.dueDateText = dueDateText;
        this.attachLabel = attachLabel;
        this.instructionsText = instructionsText;
        this.tvSubmissionHistoryLabel = tvSubmissionHistoryLabel;
        this.tvSubmissionResponseLabel = tvSubmissionResponseLabel;
        this.teacherNameText = teacherNameText;
        this.titleText = titleText;
        this.turnedInDateText = turnedInDateText;
        this.tvYourSubmissionLabel = tvYourSubmissionLabel;
        this.fileRequiredText = fileRequiredText;
    }

    /**
     * Abstract, so a subclass must write the value into mViewModel, because getViewModel reads
     * only that field.
     */
    public abstract void setViewModel(@Nullable SubmitAssignmentViewModel viewModel);

    @Nullable
    public SubmitAssignmentViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Lets the data binding runtime or a generic caller set a variable by numeric id without
     * knowing the concrete binding type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 34) {
            // The cast lets null through, so null clears the view model; an object of any other
            // type throws ClassCastException here.
            setViewModel((SubmitAssignmentViewModel) variable);
            return true;
        }
        // False tells the caller that this layout has no variable with that id, for example an id
        // meant for another layout's binding.
        return false;
    }

    @Override
    public void invalidateAll() {
        // requestRebind schedules the bindings for a later frame instead of running them at once,
        // so several invalidations in a row lead to a single pass.
        requestRebind();
    }
}
