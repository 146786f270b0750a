/*
 * Holds the zoomable image view of the gallery_item layout for a subclass that does the binding;
 * setVariable accepts no id, and invalidateAll only schedules a rebind.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jsibbold.zoomage.ZoomageView;

/**
 * Binding base of the gallery_item layout: one zoomable photo.
 */
public abstract class GalleryItemBinding extends ViewDataBinding {
    public final ZoomageView image;

    protected GalleryItemBinding(DataBindingComponent component, View root, int localFieldCount, ZoomageView image) {
        super(component, root, localFieldCount);
        this.image = image;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells data binding that this binding does not use the variable.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
