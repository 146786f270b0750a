/*
 * Holds a thumbnail row's views and its two bound values: the picked image item and the editor's
 * view model. The typed setters are left to a subclass, and setVariable maps numeric ids onto
 * them. getImageView hands the adapter the thumbnail under another name. inflate goes through
 * DataBindingUtil with this layout's resource id, so the library builds the concrete subclass.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.imageeditor.callbacks.ImagePickerItem;
import app.imageeditor.callbacks.SettingsViewModel;

/**
 * Base of the binding of layout image_item (a thumbnail of the image editor): item (BR id 14) and
 * viewModel (BR id 34).
 */
public abstract class ImageItemBinding2 extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final ImageView missingAltTextIcon;

    @Nullable
    protected ImagePickerItem mItem;
    @Nullable
    protected SettingsViewModel mViewModel;

    protected ImageItemBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, ImageView thumbnailImage, ImageView missingAltTextIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.thumbnailImage = thumbnailImage;
        this.missingAltTextIcon = missingAltTextIcon;
    }

    public abstract void setItem(@Nullable ImagePickerItem item);

    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public ImagePickerItem getItem() {
        return mItem;
    }

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    /** The adapter's name for the thumbnail. */
    @NonNull
    public ImageView getImageView() {
        return thumbnailImage;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // For example, setVariable(14, item) stores the item through setItem and returns true, and
        // setVariable(34, null) passes null to setViewModel. Any other id returns false and
        // changes nothing.
        if (14 == variableId) {
            setItem((ImagePickerItem) variable);
        } else if (34 == variableId) {
            setViewModel((SettingsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static ImageItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.image_item, root, attachToRoot);
    }
}
