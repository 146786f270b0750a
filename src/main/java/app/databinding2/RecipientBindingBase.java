/*
 * Holds the views of a recipient search row and keeps the row's person and the thread's view model
 * for a concrete subclass to bind. The person enters through setItem, setRecipient or id 14, and
 * the view model through setViewModel or id 34. Both come back through their getters.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.recipients.RecipientUi;

import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;

/**
 * Base of the binding of layout recipient_list_item (a person of the recipient search): the person
 * (item, BR id 14) and the thread's view model (viewModel, BR id 34).
 */
public abstract class RecipientBindingBase extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView selectedIcon;
    @NonNull
    public final TextView nameText;

    /**
     * Nothing in this class writes either field. getRecipient and getViewModel return null until a
     * subclass has stored values.
     */
    @Nullable
    protected RecipientUi recipientUi;
    @Nullable
    protected MessageThreadViewModel messageThreadViewModel;

    protected RecipientBindingBase(DataBindingComponent component, View root, int localFieldCount, Barrier barrier,
            ImageView avatarImage, ImageView selectedIcon, TextView nameText) {
        super(component, root, localFieldCount);
        this.barrier = barrier;
        this.avatarImage = avatarImage;
        this.selectedIcon = selectedIcon;
        this.nameText = nameText;
    }

    public abstract void setItem(@Nullable RecipientUi recipientUi);

    public abstract void setViewModel(@Nullable MessageThreadViewModel viewModel);

    @Nullable
    public RecipientUi getRecipient() {
        return recipientUi;
    }

    /** The adapter's name for the row's person. */
    public void setRecipient(@Nullable RecipientUi recipient) {
        // Forwards to the abstract setItem, so both entry points lead to the same update.
        setItem(recipient);
    }

    @Nullable
    public MessageThreadViewModel getViewModel() {
        return messageThreadViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 14 and 34 are handled and return true. Any other id returns false with nothing
        // changed, and a value of the wrong type throws ClassCastException at the cast.
        if (14 == variableId) {
            setItem((RecipientUi) variable);
        } else if (34 == variableId) {
            setViewModel((MessageThreadViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
