/*
 * Holds the views of a received message row and keeps the message and the thread's view model for
 * a concrete subclass to bind. Several fields are second names for the same views, so the
 * adapter's names and the layout's names reach one object. The message can arrive through setItem,
 * setMessage or setVariable with id 14, and every one of these routes ends in the abstract
 * setItem. The view model arrives through setViewModel or id 34, and the getters return whatever a
 * subclass has stored.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.springdale.R;

import app.recipients.AssignmentItem;

/**
 * Base of the binding of layout received_message_list_item (a message from another participant):
 * the message (item, BR id 14) and the thread's view model (viewModel, BR id 34). The adapter reads
 * the time as timestamp, the avatar as avatar and the card as contentView.
 */
public abstract class AssignmentBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView assignmentLink;
    @NonNull
    public final AppCompatTextView attachmentsLabel;
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    public final CardView messageCard;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final RecyclerView attachmentsList;
    @NonNull
    public final TimeAgo timeAgo;
    /**
     * timestamp, avatar and contentView receive the same objects as timeAgo, avatarImage and
     * messageCard, so a change made through either name acts on one view.
     */
    @NonNull
    public final TimeAgo timestamp;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final CardView contentView;

    /**
     * Nothing in this class writes these fields. getMessage and getViewModel return null until a
     * subclass has stored values.
     */
    @Nullable
    protected AssignmentItem item;
    @Nullable
    protected MessageThreadViewModel viewModel;

    protected AssignmentBindingBase(DataBindingComponent component, View root, int localFieldCount,
            AppCompatTextView assignmentLink, AppCompatTextView attachmentsLabel, AppCompatTextView messageText,
            CardView messageCard, ImageView avatarImage, RecyclerView attachmentsList, TimeAgo timeAgo) {
        super(component, root, localFieldCount);
        this.assignmentLink = assignmentLink;
        this.attachmentsLabel = attachmentsLabel;
        this.messageText = messageText;
        this.messageCard = messageCard;
        this.avatarImage = avatarImage;
        this.attachmentsList = attachmentsList;
        this.timeAgo = timeAgo;
        // The aliases take the same constructor arguments rather than separate views, which keeps
        // both names pointing at one view. If one assignment is changed without its partner, the
        // two names would refer to different views.
        this.timestamp = timeAgo;
        this.avatar = avatarImage;
        this.contentView = messageCard;
    }

    public abstract void setItem(@Nullable AssignmentItem item);

    public abstract void setViewModel(@Nullable MessageThreadViewModel viewModel);

    @Nullable
    public AssignmentItem getMessage() {
        return item;
    }

    /**
     * Forwards to setItem, so the adapter can set the message under the name it uses and get the
     * same update.
     */
    public void setMessage(@Nullable AssignmentItem message) {
        setItem(message);
    }

    @Nullable
    public MessageThreadViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Checks the id against 14 for the message and 34 for the view model, and returns true only
     * for those two. The cast passes null through but throws ClassCastException for a value of
     * another type. For example, setVariable(34, vm) calls setViewModel(vm) and returns true,
     * while setVariable(7, x) returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 == variableId) {
            setItem((AssignmentItem) variable);
        } else if (34 == variableId) {
            setViewModel((MessageThreadViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind. No field of this class changes.
        requestRebind();
    }

    @NonNull
    public static AssignmentBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates received_message_list_item with the default component and returns the concrete
        // binding for that layout, typed as this base.
        return ViewDataBinding.inflateInternal(inflater, R.layout.received_message_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
