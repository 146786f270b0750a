/*
 * Holds the views of an empty thumbnail slot and the two values bound to it: the slot index and
 * the editor's view model. Values arrive either through the typed setters, which a subclass
 * implements, or through setVariable, which picks one of those setters by numeric id. getPosition
 * and setPosition expose the index under the adapter's naming. Every route ends in requestRebind,
 * so the views are rewritten on the next binding pass, not at once.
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

import app.imageeditor.callbacks.SettingsViewModel;

/**
 * Base of the binding of layout empty_position_item (the thumbnails' empty slot): imageIndex
 * (BR id 19, the slot's position) and viewModel (BR id 34).
 */
public abstract class EmptyPositionItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;

    /**
     * getPosition reads this field back unchanged, so it stays null until a subclass setter stores
     * a value.
     */
    @Nullable
    protected Integer mImageIndex;
    @Nullable
    protected SettingsViewModel mViewModel;

    protected EmptyPositionItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }

    public abstract void setImageIndex(@Nullable Integer imageIndex);

    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public Integer getPosition() {
        return mImageIndex;
    }

    /** The adapter's name for imageIndex. */
    public void setPosition(@Nullable Integer position) {
        setImageIndex(position);
    }

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // For example, setVariable(19, 3) calls setImageIndex(3) and returns true, while an
        // unknown id returns false and changes nothing. A value of the wrong type throws
        // ClassCastException at the cast; null passes through to the setter.
        if (19 == variableId) {
            setImageIndex((Integer) variable);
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
    public static EmptyPositionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.empty_position_item, root, attachToRoot);
    }
}
