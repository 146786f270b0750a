/*
 * Binds one StaffItem to a staff list row and forwards row clicks to the StaffListViewModel's
 * onStaffClick. Setters record bits in mDirtyFlags and schedule executeBindings, which fills the
 * avatar, role, participant count, first group, name and badge when the item bit or the
 * full-rebind bit is set. The view model is read only in onClick, so setting it redraws nothing.
 */
package app.staff.databinding;

import kotlin.collections.CollectionsKt;
import app.binding.util.BindingAdapters;
import items.StaffItem;
import app.listeners.BindingClickListener;
import messages.StaffListViewModel;
import adapters.TextBindingAdapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.springdale.R;

public class StaffItemBindingImpl extends StaffItemBinding
        implements BindingClickListener.Listener {

    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;

    public StaffItemBindingImpl(DataBindingComponent bindingComponent,
                                View root) {
        // Seven slots and no views without binding expressions, so no view-id map is passed.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private StaffItemBindingImpl(DataBindingComponent bindingComponent,
                                 View root,
                                 Object[] bindings) {
        // No observed LiveData fields; onFieldChange returns false for any input.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TimeAgo) bindings[2]
                , (BadgeView) bindings[3]
        );
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.time.setTag(null);
        this.participantsView.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        this.badge.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Built once here and attached to rootLayout during the first pass.
        clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // The full-rebind bit 0x4, which both the item views and the click listener depend on.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setItem(StaffItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public final void onClick(int position, View view) {
        StaffItem item = mItem;
        StaffListViewModel viewModel = mViewModel;
        boolean hasViewModel = false;

        // A null view model drops the click; the item is passed on even when it is null.
        hasViewModel = (viewModel) != (null);
        if (hasViewModel) {
            viewModel.onStaffClick(item);
        }
    }

    @Override
    public void setViewModel(StaffListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 is in no executeBindings mask, so a new view model redraws nothing and only
            // affects later clicks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StaffItem item = mItem;
        // Set by the item bit 0x1 or the full-rebind bit 0x4.
        long itemFlags = 0x5L & dirtyFlags;
        String firstGroup = null;
        int tanColor = 0;
        String itemName;
        boolean itemHighlighted;
        String itemRole;
        String itemImageUrl;
        int eggplantColor;
        int itemParticipantCount;

        // A null item takes the else branch, which leaves firstGroup null and tanColor 0 from
        // their declarations, so every view is cleared.
        if (itemFlags != 0 && item != null) {
            itemParticipantCount = item.participantCount;
            itemName = item.name;
            itemImageUrl = item.imageUrl;
            // first entry of item.groups, or "" when there is none
            String itemFirstGroup = CollectionsKt.firstOrNull(item.groups);
            firstGroup = itemFirstGroup == null ? "" : itemFirstGroup;
            itemHighlighted = item.highlighted;
            itemRole = item.role;
            eggplantColor = R.color.purpleEggplant;
            tanColor = R.color.tan10;
        } else {
            itemRole = null;
            itemName = null;
            itemImageUrl = null;
            eggplantColor = 0;
            // With no item the count is 0, so participantsView shows "0" rather than being left
            // empty.
            itemParticipantCount = 0;
            itemHighlighted = false;
        }
        if (itemFlags != 0) {
            // Unlike the profile row, null is passed as the flag argument; the colors are resource
            // ids.
            BindingAdapters.loadAvatar(this.avatar,
                    itemImageUrl, firstGroup,
                    null,
                    tanColor, eggplantColor);
            // The view named time shows the role, in bold when the item is highlighted.
            BindingAdapters.setBoldText(this.time, itemHighlighted);
            TextBindingAdapters.setText(this.time, itemRole);
            // The count is shown as its digits.
            this.participantsView.setText(String.valueOf(itemParticipantCount));
            // subtitle shows the first group: an empty string when there are no groups, and null
            // when there is no item.
            TextBindingAdapters.setText(this.subtitle, firstGroup);
            TextBindingAdapters.setText(this.title, itemName);
            BindingAdapters.setVisibleIf(this.badge, itemHighlighted);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag bits: 0x1 item, 0x2 viewModel, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
