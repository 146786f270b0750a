/*
 * Gives typed access to the photo-source chooser's two tappable cards and its title; nothing is
 * bound from data. The constructor only stores the views a subclass passes in. inflate asks
 * DataBindingUtil for the layout, so the library supplies that subclass.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Base of the binding of layout fragment_choose_input_photo (camera or gallery for a new photo);
 * it has no variables.
 */
public abstract class PickerOptionsBaseBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView openCamera;
    @NonNull
    public final MaterialCardView openGallery;
    @NonNull
    public final TextView tvTitle;

    protected PickerOptionsBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            MaterialCardView openCamera, MaterialCardView openGallery, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.openCamera = openCamera;
        this.openGallery = openGallery;
        this.tvTitle = tvTitle;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static PickerOptionsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_choose_input_photo, root, attachToRoot);
    }
}
