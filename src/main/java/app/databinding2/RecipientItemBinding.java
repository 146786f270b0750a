/*
 * Binds one recipient row: the avatar or a selected icon, depending on the recipient's selected
 * ObservableBoolean, plus name and role text. Selection, item and view-model changes set bits 0x1,
 * 0x2 and 0x4. executeBindings refreshes visibility on selection or item changes, and the avatar
 * and texts only on item or initial passes. A tap on the row adds the recipient to the view
 * model's selectedRecipients if it is absent and marks it selected. It then launches a coroutine
 * in the view model's scope with the ids of all selected recipients.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.listeners.BindingClickListener;

import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.springdale.R;

import app.binding.util.BindingAdapters;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import messagethread.SelectedRecipientsUpdate;

import app.recipients.RecipientUi;

public class RecipientItemBinding extends RecipientBindingBase implements BindingClickListener.Listener {

    /**
     * Only the barrier, at slot 5, is located by id alone.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Source id 1. It is attached to the row's root layout on the initial pass and routed to
     * onClick.
     */
    public final View.OnClickListener removeClickListener;
    // dirty bits: 0x1 selected flag, 0x2 item, 0x4 view model, 0x8 initial bind
    public long mDirtyFlags;
    /**
     * The root layout takes the click listener and the role text receives the role string.
     */
    public final ConstraintLayout rootLayout;
    public final TextView roleText;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.barrier, 5);
    }

    public RecipientItemBinding(DataBindingComponent component, View root) {
        // Six slots: 0 root ConstraintLayout, 1 avatar, 2 selected icon, 3 name, 4 role text, 5
        // barrier.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private RecipientItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // One observable slot, used for the recipient's selected ObservableBoolean.
        super(component, root, 1,
                (Barrier) bindings[5],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.avatarImage.setTag(null);
        this.selectedIcon.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        TextView textView = (TextView) bindings[4];
        this.roleText = textView;
        textView.setTag(null);
        this.nameText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.removeClickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // 8 is the initial-bind bit. It is in both 0xb and 0xa, so the first pass sets
            // visibility, avatar and texts and attaches the listener.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable. A change to it sets bit 0x1, which refreshes
        // only the avatar and icon visibility.
        if (localFieldId != 0) {
            return false;
        } else {
            ObservableBoolean observable = (ObservableBoolean) object;
            if ((fieldId != 0)) {
                return false;
            } else {
                synchronized (this) {
                    this.mDirtyFlags = this.mDirtyFlags | 1L;
                }

                return true;
            }

        }
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;

        }
        RecipientUi recipient = this.recipientUi;
        // 0xb is the selected (0x1), item (0x2) and initial (0x8) bits. View-model bit 0x4 is in
        // no mask, so setViewModel causes no view update.
        long itemFlags = 0xbL & flags;
        ObservableBoolean selected = null;
        String name = null;
        boolean avatarVisible = false;
        int initialsColorRes;
        int roleRes;
        int backgroundColorRes;
        String avatarUrl;
        boolean selectedVisible;
        if (itemFlags != 0L) {
            // 0xa leaves out the selected bit, so a selection change skips reading the name,
            // avatar and role.
            if ((flags & 0xaL) != 0L && recipient != null) {
                initialsColorRes = R.color.purpleEggplant;
                roleRes = recipient.roleRes;
                avatarUrl = recipient.avatarUrl;
                name = recipient.name;
                backgroundColorRes = R.color.tan10;
            } else {
                avatarUrl = null;
                name = null;
                initialsColorRes = 0;
                roleRes = 0;
                backgroundColorRes = 0;
            }
            if (recipient != null) {
                selected = recipient.selected;
            }
            // Registering the item's ObservableBoolean (or null) in slot 0 moves observation to
            // the current item's flag whenever the item changes.
            updateRegistration(0, selected);
            boolean checked = false;
            if (selected != null) {
                checked = selected.get();
            }
            // The two views are exclusive. Selected shows the icon and hides the avatar, and
            // unselected does the reverse; a null flag counts as unselected.
            selectedVisible = checked;
            avatarVisible = !checked;
        } else {
            avatarUrl = null;
            selectedVisible = false;
            initialsColorRes = 0;
            roleRes = 0;
            backgroundColorRes = 0;
        }
        if (itemFlags != 0L) {
            BindingAdapters.setVisibleIf(this.avatarImage, avatarVisible);
            BindingAdapters.setVisibleIf(this.selectedIcon, selectedVisible);
        }
        if ((flags & 0xaL) != 0L) {
            BindingAdapters.loadAvatar(this.avatarImage, avatarUrl, name, null, backgroundColorRes, initialsColorRes);
            // roleRes is a string resource id. A null item gives 0 here, which clears the text.
            this.roleText.setText(roleRes != 0 ? this.roleText.getContext().getText(roleRes) : null);
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((flags & 8L) != 0) {
            // The listener is set once, on the initial pass.
            this.rootLayout.setOnClickListener(this.removeClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else

                return false;
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        RecipientUi recipient = this.recipientUi;
        MessageThreadViewModel viewModel = this.messageThreadViewModel;
        boolean hasViewModel = viewModel != null;
        if ((hasViewModel)) {
            MutableLiveData selectedRecipients = viewModel.selectedRecipients;
            // A fresh list is copied from the current value, so setValue receives a new instance
            // rather than the old one mutated.
            ArrayList list = new ArrayList<>();
            list.addAll(viewModel.selectedRecipients.getValue());
            // contains uses equals, so a recipient already present is not added again. The list is
            // still reset and the update still launched. This handler only adds and never removes
            // a recipient.
            if (!list.contains(recipient)) {
                // The flag is set before the list changes. Through slot 0 it flips this row to the
                // selected icon on the next pass.
                recipient.selected.set(true);
                list.add(recipient);
                viewModel.onRecipientAdded();
            }
            selectedRecipients.setValue(list);
            Iterable value = viewModel.selectedRecipients.getValue();
            // collectionSizeOrDefault gives the list's size as the initial capacity, or 10 for an
            // Iterable that is not a Collection.
            ArrayList<String> recipientIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
            for (RecipientUi selectedRecipient : (Iterable<RecipientUi>) value) {
                recipientIds.add(selectedRecipient.id);
            }
            // The ids of every selected recipient, in list order, go to a SelectedRecipientsUpdate
            // block launched in the view model's scope with the default start mode.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectedRecipientsUpdate(viewModel, recipientIds, null));
        }
    }

    @Override
    public void setViewModel(MessageThreadViewModel viewModel) {
        this.messageThreadViewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 matches no mask in executeBindings; the view model is used only by onClick.
            this.mDirtyFlags = this.mDirtyFlags | 4L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setItem(RecipientUi recipientUi) {
        this.recipientUi = recipientUi;
        synchronized (this) {
            // Bit 0x2 is in both masks, so a new item refreshes visibility, avatar, name and role,
            // and re-registers slot 0 on the new item's flag.
            this.mDirtyFlags = this.mDirtyFlags | 2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

}
