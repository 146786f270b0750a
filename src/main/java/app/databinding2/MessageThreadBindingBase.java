/*
 * Holds the views of a message thread screen together with the thread's view model and two text
 * appearance values, and leaves the binding work to a concrete subclass. Six fields are second
 * names for views the constructor already stores, so code using either name reaches the same
 * object. The view model and the two appearances can be set through their own setters, through the
 * title and body aliases, or through setVariable by id. Each of these routes ends in one of the
 * three abstract setters, and getViewModel reads back the stored model.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;

/**
 * Base of the binding of layout message_thread_fragment (a thread): the view model (viewModel, BR
 * id 34) and the header's text appearances (group 27, default 28). The screen reads the messages
 * list (recyclerViewRecipientSearch) as messagesList, the recipient suggestions as recipientsList,
 * the recipient search field as recipientInput, the sender box as senderBox, the toolbar as toolbar
 * and the chips as recipientsChipGroup.
 */
public abstract class MessageThreadBindingBase extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final Barrier bottomBarrier;
    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final SenderCenterBox composeSenderBox;
    @NonNull
    public final ConstraintLayout containerComposeRecipientArea;
    @NonNull
    public final AppCompatEditText editTextThreadSearch;
    @NonNull
    public final RecyclerView recyclerViewRecipientSearch;
    @NonNull
    public final RecyclerView recyclerViewRecipientSuggestions;
    @NonNull
    public final AppCompatTextView toLabel;
    @NonNull
    public final Toolbar toolbarMessageThread;
    @NonNull
    public final Barrier topBarrier;
    @NonNull
    public final RecyclerView messagesList;
    @NonNull
    public final RecyclerView recipientsList;
    @NonNull
    public final AppCompatEditText recipientInput;
    @NonNull
    public final SenderCenterBox senderBox;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ChipGroup recipientsChipGroup;

    /**
     * Nothing in this class writes this field, so getViewModel returns null until a subclass has
     * stored a model.
     */
    @Nullable
    protected MessageThreadViewModel messageThreadViewModel;
    /**
     * Both appearances are boxed Integers, so null stays possible. Nothing in this class reads or
     * checks their values.
     */
    @Nullable
    protected Integer defaultTextAppearance;
    @Nullable
    protected Integer groupTextAppearance;

    protected MessageThreadBindingBase(DataBindingComponent component, View root, int localFieldCount,
            AppBarLayout appBarLayout, Barrier bottomBarrier, ChipGroup chipGroup, SenderCenterBox composeSenderBox,
            ConstraintLayout containerComposeRecipientArea, AppCompatEditText editTextThreadSearch,
            RecyclerView recyclerViewRecipientSearch, RecyclerView recyclerViewRecipientSuggestions, AppCompatTextView toLabel,
            Toolbar toolbarMessageThread, Barrier topBarrier) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bottomBarrier = bottomBarrier;
        this.chipGroup = chipGroup;
        this.composeSenderBox = composeSenderBox;
        this.containerComposeRecipientArea = containerComposeRecipientArea;
        this.editTextThreadSearch = editTextThreadSearch;
        this.recyclerViewRecipientSearch = recyclerViewRecipientSearch;
        this.recyclerViewRecipientSuggestions = recyclerViewRecipientSuggestions;
        this.toLabel = toLabel;
        this.toolbarMessageThread = toolbarMessageThread;
        this.topBarrier = topBarrier;
        // Each alias is assigned from the same argument as its original field, so both names refer
        // to one view. If one assignment is changed without its partner, the two names would refer
        // to different views.
        this.messagesList = recyclerViewRecipientSearch;
        this.recipientsList = recyclerViewRecipientSuggestions;
        this.recipientInput = editTextThreadSearch;
        this.senderBox = composeSenderBox;
        this.toolbar = toolbarMessageThread;
        this.recipientsChipGroup = chipGroup;
    }

    public abstract void setViewModel(@Nullable MessageThreadViewModel viewModel);

    public abstract void setDefaultTextAppearance(@Nullable Integer textAppearance);

    public abstract void setGroupTextAppearance(@Nullable Integer textAppearance);

    /** The header's appearance for a thread of two. */
    public void setTitleTextAppearance(@Nullable Integer textAppearance) {
        // Delegates to setDefaultTextAppearance, the same setter that variable id 28 reaches, so
        // both routes store one value.
        setDefaultTextAppearance(textAppearance);
    }

    /** The header's appearance for a group's thread. */
    public void setBodyTextAppearance(@Nullable Integer textAppearance) {
        // Delegates to setGroupTextAppearance, the same setter that variable id 27 reaches.
        setGroupTextAppearance(textAppearance);
    }

    @Nullable
    public MessageThreadViewModel getViewModel() {
        return messageThreadViewModel;
    }

    /**
     * Dispatches on ids 27, 28 and 34 and returns true only for those three. Each cast passes null
     * through but throws ClassCastException for a value of another type. For example,
     * setVariable(28, 5) ends in setDefaultTextAppearance(5) and returns true, while
     * setVariable(14, item) returns false because 14 is not handled here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (27 == variableId) {
            setGroupTextAppearance((Integer) variable);
        } else if (28 == variableId) {
            setDefaultTextAppearance((Integer) variable);
        } else if (34 == variableId) {
            setViewModel((MessageThreadViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind. The stored model and appearances are left as they are.
        requestRebind();
    }
}
