/*
 * Holds one history row's views and its SubmissionHistoryItem. Eight views come in through the
 * constructor; three more are looked up in the row's root while it is being constructed. setData
 * and getData forward to setItem and return the same stored field as getItem, so either name
 * reaches one item.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.submission.SubmissionHistoryItem;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.springdale.R;
import com.google.android.material.chip.Chip;

/**
 * Base of the binding of layout submission_history_list_item (one event of a submission's
 * history): item (BR id 14, also set as data). The row's buttons and banner are found by id.
 */
public abstract class BaseSubmissionHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final Chip chipLate;
    @NonNull
    public final CardView cvSubmissionHistory;
    @NonNull
    public final ExpandableAttachmentList attachmentList;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView status;
    @NonNull
    public final ExpandableTextView contentText;
    public final View downloadButton;
    public final View viewComments;
    public final View messageAttachmentAssignmentEdited;

    @Nullable
    protected SubmissionHistoryItem item;

    protected BaseSubmissionHistoryItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Chip chipLate, CardView cvSubmissionHistory, ExpandableAttachmentList attachmentList, ImageView statusIcon, TextView subtitleText, TextView titleText, TextView status, ExpandableTextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chipLate = chipLate;
        this.cvSubmissionHistory = cvSubmissionHistory;
        this.attachmentList = attachmentList;
        this.statusIcon = statusIcon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.status = status;
        this.contentText = contentText;
        // The lookups run once, after super, and search _root and all its descendants. A view
        // added to the row later is not picked up.
        this.downloadButton = _root.findViewById(R.id.b_download_submission);
        this.viewComments = _root.findViewById(R.id.b_view_comments);
        this.messageAttachmentAssignmentEdited = _root.findViewById(R.id.tv_assignment_edited);
    }

    public abstract void setItem(@Nullable SubmissionHistoryItem item);

    /**
     * Only forwards to setItem; whatever setItem stores is what getData and getItem both return.
     */
    public void setData(@Nullable SubmissionHistoryItem item) {
        setItem(item);
    }

    @Nullable
    public SubmissionHistoryItem getData() {
        return item;
    }

    @Nullable
    public SubmissionHistoryItem getItem() {
        return item;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A matching id whose object is not a SubmissionHistoryItem throws ClassCastException;
        // null is passed on as null.
        if (14 == variableId) {
            setItem((SubmissionHistoryItem) variable);
            return true;
        }
        // Any other id returns false, so the caller knows the row has no such variable.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; nothing is marked dirty here.
        requestRebind();
    }
}
