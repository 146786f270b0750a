package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.assignment.SubmitAssignmentViewModel;
import app.attachments.model.Attachment2;

/**
 * Base of the binding of layout assignment_attachment_list_item, a file of the submission: its
 * icon, its name and the remove button (attachmentContainer); variables attachment (BR id 2),
 * selectedIndex (the row's index, BR id 19) and viewModel (BR id 34).
 */
public abstract class BaseAttachmentBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton attachmentContainer;
    @NonNull
    public final ImageView attachmentIcon;
    @NonNull
    public final TextView attachmentName;

    /**
     * Null until the adapter binds the row.
     */
    @Nullable
    protected Attachment2 attachment;
    @Nullable
    protected Integer selectedIndex;
    @Nullable
    protected SubmitAssignmentViewModel viewModel;

    protected BaseAttachmentBinding(DataBindingComponent component, View root, int localFieldCount,
            MaterialButton attachmentContainer, ImageView attachmentIcon, TextView attachmentName) {
        super(component, root, localFieldCount);
        this.attachmentContainer = attachmentContainer;
        this.attachmentIcon = attachmentIcon;
        this.attachmentName = attachmentName;
    }

    public abstract void setAttachment(@Nullable Attachment2 attachment);

    @Nullable
    public Attachment2 getAttachment() {
        return attachment;
    }

    public abstract void setSelectedIndex(@Nullable Integer selectedIndex);

    public abstract void setViewModel(@Nullable SubmitAssignmentViewModel viewModel);

    @Nullable
    public SubmitAssignmentViewModel getViewModel() {
        return viewModel;
    }

    /** The row's index, under the name the list's adapter sets. */
    @Nullable
    public Integer getIndex() {
        // Reads the same field as selectedIndex; the two names never diverge.
        return selectedIndex;
    }

    /**
     * Goes through the abstract setter so the subclass rebinds, as with setSelectedIndex().
     */
    public void setIndex(@Nullable Integer index) {
        setSelectedIndex(index);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so attachment, selectedIndex and viewModel can be set only
        // through their setters, never by variable id.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
