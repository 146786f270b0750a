/*
 * Binds one assignment entry into its row: executeBindings reads the item's assignment,
 * attachments, sender, message and creation time and pushes them into the link, attachment label
 * and list, message card, avatar and time-ago views. setItem and setViewModel OR a bit into
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the object
 * lock, so a change made during a pass stays pending for the next one. A tap on the assignment
 * link reaches onClick, which hands the assignment's id to the view model's navigate call.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.attachments.model.Attachment2;

import app.listeners.BindingClickListener;

import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.springdale.R;

import app.binding.util.AssignmentDetailsViewModel;
import app.binding.util.BindingAdapters;

import java.util.List;

import app.messagethread.ThreadToSubmitAssignmentAction;

import app.recipients.AssignmentItem;
import app.recipients.AssignmentRef;
import app.recipients.RecipientUi;

public class AssignmentItemBinding extends AssignmentBindingBase implements BindingClickListener.Listener {


    /**
     * A single listener with source id 1 that forwards taps to onClick. executeBindings attaches
     * it to the assignment link only on the pass that carries the initial-bind bit.
     */
    public final View.OnClickListener itemClickListener;
    // dirty bits: 0x1 item, 0x2 view model, 0x4 initial bind
    public long mDirtyFlags;

    public AssignmentItemBinding(DataBindingComponent component, View root) {
        // mapBindings fills eight slots from the root view, with no include layouts and no id map.
        // Slot 0 is the root ConstraintLayout, and slots 1 to 7 match the casts in the private
        // constructor.
        this(component, root, mapBindings(component, root, 8, null, null));
    }

    private AssignmentItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 0 here is the count of observable slots. This binding registers none, which is why
        // onFieldChange always returns false.
        super(component, root, 0,
                (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[4],
                (CardView) bindings[3],
                (ImageView) bindings[1],
                (RecyclerView) bindings[2],
                (TimeAgo) bindings[7]);
        // -1 keeps every bit set while the views are being wired; it is replaced by 4 below once
        // setup is done.
        this.mDirtyFlags = -1;
        // The tags are cleared once mapBindings has located the views, so no binding tag is left
        // on them.
        this.assignmentLink.setTag(null);
        this.attachmentsLabel.setTag(null);
        this.messageText.setTag(null);
        this.messageCard.setTag(null);
        this.avatarImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.attachmentsList.setTag(null);
        this.timeAgo.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.itemClickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Only the initial-bind bit is set. The first pass therefore binds the item views (5 &
            // 4 = 4) with whatever item is present, possibly null, and attaches the click
            // listener.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }


    @Override
    public void executeBindings() {
        long flags;
        // The flags are copied and cleared in one locked step. A setter that runs after this adds
        // its bit for another pass instead of being lost.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AssignmentItem assignmentItem = this.item;
        // Mask 5 is the item bit (0x1) plus the initial bit (0x4). A view-model change alone (0x2)
        // gives 0 here and leaves every item view untouched.
        long itemFlags = 5L & flags;
        boolean hasAssignment = false;
        String message = null;
        String createdAt;
        int backgroundColorRes;
        int initialsColorRes;
        boolean hasAttachments;
        boolean hasMessage;
        String avatarUrl;
        String senderName;
        if (itemFlags != 0L) {
            AssignmentRef assignment;
            List<Attachment2> attachments;
            RecipientUi sender;
            String rawMessage;
            if (assignmentItem != null) {
                assignment = assignmentItem.assignment;
                attachments = assignmentItem.attachments;
                sender = assignmentItem.sender;
                createdAt = assignmentItem.createdAt;
                rawMessage = assignmentItem.message;
            } else {
                // A null item nulls every source field, so the views below get null text, no
                // avatar data and a hidden link.
                rawMessage = null;
                assignment = null;
                attachments = null;
                sender = null;
                createdAt = null;
            }
            boolean assignmentPresent = assignment != null;
            // Only a non-null empty list counts as empty. A null list leaves attachmentsEmpty
            // false, so hasAttachments comes out true and both attachment views are shown.
            boolean attachmentsEmpty = attachments != null ? attachments.isEmpty() : false;
            // A sender gives a fixed background and initials colour pair for loadAvatar. With no
            // sender, both colour ids are 0 and the url and name are null.
            if (sender != null) {
                senderName = sender.name;
                avatarUrl = sender.avatarUrl;
                backgroundColorRes = R.color.tan10;
                initialsColorRes = R.color.purpleEggplant;
            } else {
                backgroundColorRes = 0;
                initialsColorRes = 0;
                avatarUrl = null;
                senderName = null;
            }
            // The card is hidden only when the trimmed message is empty. For example, "  " trims
            // to "" and hides it, and "hi" shows it. A null message leaves blank false, so the
            // card stays visible with null text.
            String trimmed = null;
            boolean blank = false;
            if (rawMessage != null) {
                trimmed = rawMessage.trim();
            }
            hasAttachments = !attachmentsEmpty;
            if (trimmed != null) {
                blank = trimmed.isEmpty();
            }
            // The raw, untrimmed text is what gets displayed; trimming is used only for the
            // visibility test.
            message = rawMessage;
            hasMessage = !blank;
            hasAssignment = assignmentPresent;
        } else {
            hasMessage = false;
            hasAttachments = false;
            backgroundColorRes = 0;
            initialsColorRes = 0;
            createdAt = null;
            avatarUrl = null;
            senderName = null;
        }
        if (itemFlags != 0L) {
            BindingAdapters.setVisibleIf(this.assignmentLink, hasAssignment);
            BindingAdapters.setVisibleIf(this.attachmentsLabel, hasAttachments);
            TextViewBindingAdapter.setText(this.messageText, message);
            BindingAdapters.setVisibleIf(this.messageCard, hasMessage);
            BindingAdapters.loadAvatar(this.avatarImage, avatarUrl, senderName, null, backgroundColorRes, initialsColorRes);
            BindingAdapters.setVisibleIf(this.attachmentsList, hasAttachments);
            TextViewBindingAdapter.setText(this.timeAgo, createdAt);
        }
        if ((flags & 4L) != 0) {
            // The listener never changes, so it is set once on the initial pass rather than on
            // every item change.
            this.assignmentLink.setOnClickListener(this.itemClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any unconsumed bit counts as pending, including the initial one.
            if (this.mDirtyFlags != 0) {
                return true;
            } else
                return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The item and view model are read at tap time. Nothing happens unless both exist and the
        // item has an assignment.
        AssignmentItem assignmentItem = this.item;
        AssignmentDetailsViewModel baseViewModel = this.viewModel;
        boolean hasViewModel = baseViewModel != null;
        if ((hasViewModel) && assignmentItem != null) {
            AssignmentRef assignment = assignmentItem.assignment;
            if (assignment != null) {
                String assignmentId = assignment.id;
                // The assignment's id goes into a ThreadToSubmitAssignmentAction, which the view
                // model's navigate call receives.
                baseViewModel.navigate(new ThreadToSubmitAssignmentAction(assignmentId));
            }
        }
    }

    @Override
    public void setItem(AssignmentItem assignmentItem) {
        this.item = assignmentItem;
        // Marks the item bit (0x1), notifies observers of this property, then schedules
        // executeBindings.
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setViewModel(MessageThreadViewModel viewModel) {
        this.viewModel = viewModel;
        // Marks bit 0x2, which no mask in executeBindings tests. The new view model therefore
        // takes effect only through onClick.
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 2L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }


}
