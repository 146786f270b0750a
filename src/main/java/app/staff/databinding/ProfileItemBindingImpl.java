/*
 * Binds one StaffItem to a profile row and forwards row clicks to the StaffListViewModel. setItem
 * and setViewModel record bits in mDirtyFlags and schedule executeBindings, which redraws the row
 * only when the item bit or the full-rebind bit is set. The view model is read only in onClick, so
 * replacing it changes no view. The participant count decides whether the secondary avatar shows
 * the row's image and first group, or a formatted participant total.
 */
package app.staff.databinding;

import kotlin.collections.CollectionsKt;
import app.binding.util.BindingAdapters;
import items.StaffItem;
import app.listeners.BindingClickListener;
import messages.StaffListViewModel;
import adapters.TextBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.springdale.R;

import java.util.List;

public class ProfileItemBindingImpl extends ProfileItemBinding implements BindingClickListener.Listener {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        // tv_profile has no binding expression and goes to slot 7 of the eight-slot bindings
        // array.
        sViewIds.put(R.id.tv_profile, 7);
    }
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;

    public ProfileItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewIds));
    }
    private ProfileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed LiveData fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TimeAgo) bindings[3]
            , (BadgeView) bindings[4]
            );
        this.avatar.setTag(null);
        this.secondaryAvatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roleView.setTag(null);
        this.groupsView.setTag(null);
        this.nameView.setTag(null);
        this.badge.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Built once here and attached to rootLayout in executeBindings; it routes row clicks to
        // onClick.
        clickListener = new BindingClickListener(this, 1);
        synchronized(this) {
            // 0x4 is the full-rebind bit; it makes the first pass bind the item views, with nulls
            // if no item is set yet, and attach the click listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(StaffItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setViewModel(StaffListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 appears in no mask in executeBindings; a new model takes effect only on the
            // next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StaffItem item = mItem;
        // 0x5 covers the item bit and the full-rebind bit; only these cause the item to be read.
        long itemFlags = dirtyFlags & 0x5L;
        String itemName;
        List<String> itemGroups;
        boolean itemHighlighted;
        int itemTotalCount;
        String itemRole;
        int tanColor;
        int eggplantColor;
        boolean itemTotalCountGreaterThan2;
        String itemImageUrl;
        String firstGroup;

        if (itemFlags != 0) {
            if (item != null) {
                itemName = item.name;
                itemGroups = item.groups;
                itemImageUrl = item.imageUrl;
                itemHighlighted = item.highlighted;
                itemTotalCount = item.participantCount;
                // first entry of item.groups, or "" when there is none
                firstGroup = CollectionsKt.firstOrNull(itemGroups);
                if (firstGroup == null) {
                    firstGroup = "";
                }
                itemRole = item.role;
                // These are color resource ids, not color values; with no item both become 0.
                tanColor = R.color.tan10;
                eggplantColor = R.color.purpleEggplant;
            } else {
                itemRole = null;
                itemTotalCount = 0;
                itemHighlighted = false;
                itemImageUrl = null;
                itemName = null;
                itemGroups = null;
                firstGroup = null;
                tanColor = 0;
                eggplantColor = 0;
            }
            // read item.totalCount > 2
            itemTotalCountGreaterThan2 = itemTotalCount > 2;
            if (itemFlags != 0) {
                // More than two participants adds derived bits 0x10 and 0x40, otherwise 0x8 and
                // 0x20. Example: participantCount 5 adds 0x50 and 2 adds 0x28. Only 0x40 is
                // checked later.
                if (itemTotalCountGreaterThan2) {
                        dirtyFlags = dirtyFlags | 0x10L | 0x40L;
                }
                else {
                        dirtyFlags = dirtyFlags | 0x8L | 0x20L;
                }
            }
        } else {
            itemRole = null;
            itemTotalCountGreaterThan2 = false;
            itemTotalCount = 0;
            itemHighlighted = false;
            itemName = null;
            itemGroups = null;
            tanColor = 0;
            eggplantColor = 0;
            itemImageUrl = null;
            firstGroup = null;
        }

        long bindFlags = 0x5L & dirtyFlags;
        // With two or fewer participants the secondary avatar repeats the item's image; with more
        // it gets no image.
        String secondaryAvatarUrl = bindFlags != 0 && !itemTotalCountGreaterThan2 ? itemImageUrl : null;
        // The total_participants string is looked up and formatted only when 0x40 is set; for
        // example a count of 5 is passed as its argument.
        String participantsText = (0x40L & dirtyFlags) != 0
                ? String.format(this.secondaryAvatar.getResources().getString(R.string.total_participants),
                Integer.valueOf(itemTotalCount)) : null;
        // The secondary text is the formatted total above two participants and the first group
        // otherwise; with a null item the URL and the text are both null.
        String secondaryAvatarText = bindFlags != 0 ? (itemTotalCountGreaterThan2 ? participantsText : firstGroup) : null;
        if (bindFlags != 0) {
            // Both avatars get the same color pair and the Boolean.TRUE flag; only their image and
            // text differ.
            BindingAdapters.loadAvatar(this.avatar, itemImageUrl, firstGroup, Boolean.TRUE, tanColor, eggplantColor);
            BindingAdapters.loadAvatar(this.secondaryAvatar, secondaryAvatarUrl, secondaryAvatarText, Boolean.TRUE, tanColor, eggplantColor);
            BindingAdapters.setBoldText(this.roleView, itemHighlighted);
            TextBindingAdapters.setText(this.roleView, itemRole);
            // Joins all groups with ",".
            this.groupsView.setText(itemGroups == null ? null : String.join(",", itemGroups));
            TextBindingAdapters.setText(this.nameView, itemName);
            BindingAdapters.setVisibleIf(this.badge, itemHighlighted);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full-rebind pass, and 0x4 is set in the
            // constructor.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onClick(int position, View view) {
        // Both fields are read at click time, so the click reports whatever item is bound then.
        // Without a view model the click is dropped; a null item is still passed on.
        StaffListViewModel viewModel = mViewModel;
        StaffItem item = mItem;
        boolean hasViewModel = false;

        hasViewModel = (viewModel) != (null);
        if (hasViewModel) {
            viewModel.onStaffClick(item);
        }
    }
    // dirty flag bits: 0x1 item, 0x2 viewModel, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
