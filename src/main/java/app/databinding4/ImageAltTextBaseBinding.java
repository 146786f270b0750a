/*
 * Exposes the image editor's views as final references that a subclass constructor fills once: the
 * crop controls, the crop view, the thumbnail list and the alt-text field. The only bound value is
 * the view model, which enters through setViewModel or through setVariable after an id check and a
 * cast. No inflate helper is declared here, so instances come from the data binding library's own
 * inflation of the layout. Rebinds are only scheduled through requestRebind and run on the next
 * binding pass.
 */
package app.databinding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.imageeditor.callbacks.SettingsViewModel;

/**
 * Base of the binding of layout activity_image_editor (the image editor): viewModel (BR id 34),
 * whose isCropping shows the crop buttons or the alt text.
 */
public abstract class ImageAltTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final MaterialButton cropButton;
    @NonNull
    public final MaterialButton cropCancelButton;
    @NonNull
    public final MaterialButton cropDoneButton;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final CropImageView cropImageView;
    @NonNull
    public final RecyclerView imagesList;
    @NonNull
    public final TextInputEditText altTextInput;
    @NonNull
    public final TextInputLayout altTextLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView altTextTitle;

    @Nullable
    protected SettingsViewModel mViewModel;

    /**
     * Assigns each view the subclass passes in. The parameter order must match the subclass's call
     * exactly: three parameters are MaterialButtons, so swapping two of them compiles but wires
     * the wrong button to the field.
     */
    protected ImageAltTextBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBarLayout, MaterialButton cropButton, MaterialButton cropCancelButton,
            MaterialButton cropDoneButton, CoordinatorLayout rootLayout, CropImageView cropImageView,
            RecyclerView imagesList, TextInputEditText altTextInput, TextInputLayout altTextLayout,
            MaterialToolbar toolbar, TextView altTextTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.cropButton = cropButton;
        this.cropCancelButton = cropCancelButton;
        this.cropDoneButton = cropDoneButton;
        this.rootLayout = rootLayout;
        this.cropImageView = cropImageView;
        this.imagesList = imagesList;
        this.altTextInput = altTextInput;
        this.altTextLayout = altTextLayout;
        this.toolbar = toolbar;
        this.altTextTitle = altTextTitle;
    }

    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, which tells the caller the layout does not use that
        // variable. A value that is not a SettingsViewModel throws ClassCastException.
        if (34 == variableId) {
            setViewModel((SettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
