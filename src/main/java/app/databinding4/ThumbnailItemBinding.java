/*
 * Binds a thumbnail to an ImagePickerItem. A selected item gets a border background, an item with
 * empty alt text shows a missing-alt-text icon, and the alt text becomes the image's content
 * description. A tap on the root calls the view model's selectImage with the current item. setItem
 * and setViewModel mark dirty bits. executeBindings refreshes the item-driven views on bit 0x1 or
 * the initial bit 0x4, and attaches the click listener only on the initial bind.
 */
package app.databinding4;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.imageeditor.callbacks.ImagePickerItem;
import app.imageeditor.callbacks.SettingsViewModel;

public class ThumbnailItemBinding extends app.databinding4.ImageItemBinding2 implements app.listeners.BindingClickListener.Listener {

    public final android.view.View.OnClickListener mCallback203;

    public ThumbnailItemBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // No id table is passed because all three views are tagged layout views, found in slots 0
        // to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private ThumbnailItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.thumbnailImage.setTag(null);
        this.missingAltTextIcon.setTag(null);
        root.setTag(com.branelor.springdale.R.id.dataBinding, this);
        mCallback203 = new app.listeners.BindingClickListener(this, 1);
        // request the initial full bind
        synchronized(this) {
                // 0x4 lies within the 0x5 mask, so the first pass both fills the item views and
                // attaches the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(@androidx.annotation.Nullable ImagePickerItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@androidx.annotation.Nullable SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImagePickerItem item = mItem;
        android.graphics.drawable.Drawable viewImageViewBackgroundAndroidSelectedBorder = null;
        int altTextEmptyViewVISIBLEViewGONE = 0;
        java.lang.String itemAltText = null;

        // 0x5 means the item changed or this is the initial bind. A view-model change alone (0x2)
        // updates no view, because onClick reads the model at click time.
        if ((dirtyFlags & 0x5L) != 0) {
                boolean itemIsSelectedBoolean = false;

                // With a null item the thumbnail counts as unselected and its alt text is null.
                if (item != null) {
                    itemIsSelectedBoolean = item.isSelected;
                    itemAltText = item.altText;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemIsSelectedBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // An unselected item leaves the drawable null, so setBackground below removes any
                // border left on a reused view.
                if (itemIsSelectedBoolean) {
                    viewImageViewBackgroundAndroidSelectedBorder = app.imageeditor.extra.DrawableLoader.load(this.thumbnailImage.getContext(), com.branelor.springdale.R.drawable.selected_thumbnail_border);
                }

                boolean altTextEmpty = false;
                // Null alt text is not counted as empty: only an empty string makes the
                // missing-alt-text icon VISIBLE, while null leaves it GONE.
                if (itemAltText != null) {
                    altTextEmpty = itemAltText.isEmpty();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(altTextEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                altTextEmptyViewVISIBLEViewGONE = altTextEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(mCallback203);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.thumbnailImage.setBackground(viewImageViewBackgroundAndroidSelectedBorder);
            this.missingAltTextIcon.setVisibility(altTextEmptyViewVISIBLEViewGONE);
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                // The content description lets accessibility services read the alt text; null
                // clears it.
                this.thumbnailImage.setContentDescription(itemAltText);
            }
        }
    }

    @Override
    public final void onClick(int sourceViewId, android.view.View callbackArg_0) {
        ImagePickerItem item = mItem;
        SettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.selectImage(item);
        }
    }
    // 0x1: item changed, 0x2: viewModel changed, 0x4: initial bind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
