/*
 * Holds the views of the user's own message row and keeps the message and the thread's view model
 * for a concrete subclass to bind. attachmentsList, timestamp and layout are second names for the
 * attachments list, the time view and the root view. The message and the view model enter through
 * their abstract setters or by id through setVariable, and the getters return what a subclass has
 * stored. The static inflate builds the concrete binding from the row's layout.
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
 * Base of the binding of layout sent_message_list_item (a message of the user): the message
 * (message, BR id 14) and the thread's view model (viewModel, BR id 34). The adapter reads the
 * attachments as attachmentsList, the time as timestamp and the row as layout.
 */
public abstract class SentMessageListItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    public final CardView messageCard;
    @NonNull
    public final ImageView errorIcon;
    @NonNull
    public final RecyclerView attachmentsRecycler;
    @NonNull
    public final TimeAgo timeAgo;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final RecyclerView attachmentsList;
    @NonNull
    public final TimeAgo timestamp;
    /**
     * Refers to the inflated row itself, not to a view found inside it.
     */
    @NonNull
    public final View layout;

    /**
     * Nothing in this class writes either field. getMessage and getViewModel return null until a
     * subclass has stored values.
     */
    @Nullable
    protected AssignmentItem mMessage;
    @Nullable
    protected MessageThreadViewModel mViewModel;

    protected SentMessageListItemBinding(DataBindingComponent component, View root, int localFieldCount,
            AppCompatTextView messageText, CardView messageCard, ImageView errorIcon, RecyclerView attachmentsRecycler,
            TimeAgo timeAgo, AppCompatTextView statusText) {
        super(component, root, localFieldCount);
        this.messageText = messageText;
        this.messageCard = messageCard;
        this.errorIcon = errorIcon;
        this.attachmentsRecycler = attachmentsRecycler;
        this.timeAgo = timeAgo;
        this.statusText = statusText;
        this.attachmentsList = attachmentsRecycler;
        this.timestamp = timeAgo;
        // root is the same view that was handed to the base constructor, so layout and getRoot()
        // refer to one view.
        this.layout = root;
    }

    public abstract void setMessage(@Nullable AssignmentItem message);

    public abstract void setViewModel(@Nullable MessageThreadViewModel viewModel);

    @Nullable
    public AssignmentItem getMessage() {
        return mMessage;
    }

    @Nullable
    public MessageThreadViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Here id 14 goes to setMessage, since this class has no setItem. Ids 14 and 34 return true
     * and any other id returns false, and a value of the wrong type throws ClassCastException at
     * the cast. For example, setVariable(14, msg) calls setMessage(msg) and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 == variableId) {
            setMessage((AssignmentItem) variable);
        } else if (34 == variableId) {
            setViewModel((MessageThreadViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind. The stored message and view model are left as they are.
        requestRebind();
    }

    @NonNull
    public static SentMessageListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates sent_message_list_item with the default component and returns the concrete
        // binding typed as this base.
        return ViewDataBinding.inflateInternal(inflater, R.layout.sent_message_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
