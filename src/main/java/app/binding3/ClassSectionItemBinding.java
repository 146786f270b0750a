/*
 * Binds one tab row: it shows the item's icon, badge count and title, and passes a tap on the row
 * root to the view model. The two setters record what changed as bits in mDirtyFlags and ask for a
 * rebind. Bit 1 means the item changed, bit 2 the view model, and bit 4 the initial pass.
 * executeBindings later takes and clears those bits under the lock and writes only the views they
 * cover. onClick reads the item and view model at tap time, so a tap does nothing until both are
 * set.
 */
package app.binding3;

import app.listeners.BindingClickListener;
import app.classsection.ClassSectionMenuViewModel;
import app.posts.tabs.TabItem;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.springdale.R;

import app.binding.util.Event;

public class ClassSectionItemBinding extends ClassSectionMenuItemBinding implements BindingClickListener.Listener {
    public final View.OnClickListener mCallback3;
    public long mDirtyFlags;
    public final ConstraintLayout mboundView0;

    public ClassSectionItemBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects 4 views into an array; with no id map, every view is found by its
        // binding tag.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null));
    }

    private ClassSectionItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Array order is 0 the root, 1 the badge, 2 the title and 3 the icon, matching the casts
        // here and at the root below.
        super(bindingComponent, view, 0, (ImageView) bindings[3], (BadgeView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        // Clearing the tags that mapBindings used to locate each view.
        this.imageView.setTag((Object) null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.badgeView.setTag((Object) null);
        this.titleText.setTag((Object) null);
        // Storing the binding on the root view under R.id.dataBinding lets it be retrieved from
        // the view later.
        view.setTag(R.id.dataBinding, this);
        // Source id 1 comes back to onClick, which ignores it because this is the only callback.
        this.mCallback3 = new BindingClickListener(this, 1);
        synchronized (this) {
            // Only bit 4 is left set, so the first pass attaches the click listener; mask 5 also
            // includes bit 4, so that pass writes the item views too.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public void setItem(TabItem item) {
        // mItem is assigned before the bit is raised, so the rebind it triggers always sees the
        // new item.
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ClassSectionMenuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TabItem androidDatabindingLibraryFragmentsBaseItemTabItem = this.mItem;
        ClassSectionMenuViewModel androidDatabindingLibraryFragmentsBaseViewModelClassSectionMenuViewModel = this.mViewModel;
        // i acts as a flag: it drops to 0 when the item is null, so a tap needs both a view model
        // and an item.
        int i = 1;
        boolean androidDatabindingLibraryFragmentsBaseViewModelClassSectionMenuViewModelJavaLangObjectNull = false;
        if (androidDatabindingLibraryFragmentsBaseViewModelClassSectionMenuViewModel != null) {
            androidDatabindingLibraryFragmentsBaseViewModelClassSectionMenuViewModelJavaLangObjectNull = true;
        }
        if (androidDatabindingLibraryFragmentsBaseViewModelClassSectionMenuViewModelJavaLangObjectNull) {
            if (androidDatabindingLibraryFragmentsBaseItemTabItem == null) {
                i = 0;
            }
            if (i != 0) {
                androidDatabindingLibraryFragmentsBaseViewModelClassSectionMenuViewModel.typeSelector.select(androidDatabindingLibraryFragmentsBaseItemTabItem.category);
                // A new Event is posted on every tap, so repeated taps on the same category still
                // emit distinct values.
                androidDatabindingLibraryFragmentsBaseViewModelClassSectionMenuViewModel.clickEvent.setValue(new Event(new Object()));
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int itemBadgeCount;
        int itemTitleRes;
        int itemIconRes;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a setter that runs during
            // the pass raises a new bit and schedules another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TabItem item = this.mItem;
        // Mask 5 keeps bits 1 and 4. After only setViewModel, the flags are 2, 2 & 5 = 0, and the
        // item views are left untouched.
        long dirtyFlags2 = dirtyFlags & 5;
        if (dirtyFlags2 == 0 || item == null) {
            itemBadgeCount = 0;
            itemTitleRes = 0;
            itemIconRes = 0;
        } else {
            itemBadgeCount = item.badgeCount;
            itemTitleRes = item.titleRes;
            itemIconRes = item.iconRes;
        }
        if ((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback3);
        }
        if (dirtyFlags2 != 0) {
            ImageView imageView2 = this.imageView;
            imageView2.setImageResource(itemIconRes);
            this.badgeView.setBadgeCount(itemBadgeCount);
            this.titleText.setText(itemTitleRes);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever forces a rebind.
        return false;
    }
}
