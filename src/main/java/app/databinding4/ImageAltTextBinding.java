/*
 * Binds the image alt-text screen to a SettingsViewModel and switches it between crop mode and
 * alt-text mode based on the model's isCropping LiveData. The constructor maps the layout's views,
 * attaches this binding to the root and schedules a full first bind. setViewModel and the LiveData
 * change callback set bits in mDirtyFlags while holding the object lock. executeBindings takes and
 * clears those bits, re-reads isCropping and sets the visibility of five views. While cropping,
 * the done and cancel buttons show and the crop button, alt-text field and title hide; otherwise
 * the reverse.
 */
package app.databinding4;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ImageAltTextBinding extends app.databinding4.ImageAltTextBaseBinding  {

    /**
     * Maps ids of views that have no binding expressions to slots in the bindings array: slots 6
     * to 10 hold the app bar, toolbar, image list, crop view and alt-text input. Slots 0 to 5 are
     * the root and the views whose visibility this class updates.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branelor.springdale.R.id.appBarLayout, 6);
        sViewsWithIds.put(com.branelor.springdale.R.id.toolbar, 7);
        sViewsWithIds.put(com.branelor.springdale.R.id.rv_images, 8);
        sViewsWithIds.put(com.branelor.springdale.R.id.cropImageView, 9);
        sViewsWithIds.put(com.branelor.springdale.R.id.tie_alt_text, 10);
    }

    public ImageAltTextBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the root hierarchy into an array of 11 slots, enough for the highest
        // index used, 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ImageAltTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the isCropping LiveData, which
        // executeBindings registers as field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.cropDoneButton.setTag(null);
        this.cropCancelButton.setTag(null);
        this.cropButton.setTag(null);
        this.rootLayout.setTag(null);
        this.altTextLayout.setTag(null);
        this.altTextTitle.setTag(null);
        // Storing this binding on the root under the dataBinding id lets the library find this
        // binding from the root view later.
        root.setTag(com.branelor.springdale.R.id.dataBinding, this);
        // request the initial full bind
        synchronized(this) {
                // The flags are assigned, not ORed, so only the initial-bind bit 0x4 is set. It
                // falls within the 0x7 mask, so the first pass computes every visibility even
                // before a view model is set.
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
    public void setViewModel(@androidx.annotation.Nullable app.imageeditor.callbacks.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the isCropping LiveData; any other id returns false and schedules no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsCropping(((androidx.lifecycle.LiveData<java.lang.Boolean>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsCropping(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsCropping, int fieldId) {
        // A LiveData value update arrives with fieldId 0; setting 0x1 and returning true makes the
        // framework run executeBindings again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags inside the lock means a change that arrives during
            // the bind sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int isCroppingViewVISIBLEViewGONE = 0;
        boolean viewModelIsCroppingValue = false;
        int isCroppingViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsCropping = null;
        app.imageeditor.callbacks.SettingsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    viewModelIsCropping = viewModel.isCropping;
                }
                // Registering with null when there is no model unregisters the previous LiveData,
                // so a replaced view model stops driving this screen.
                updateLiveDataRegistration(0, viewModelIsCropping);

                // safeUnbox turns a missing LiveData or a null value into false, so without data
                // the screen shows alt-text mode.
                viewModelIsCroppingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCropping != null ? viewModelIsCropping.getValue() : null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsCroppingValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // Example: isCropping true gives VISIBLE here and GONE below, so done and cancel
                // appear while the crop button, alt-text layout and title hide.
                isCroppingViewVISIBLEViewGONE = viewModelIsCroppingValue ? android.view.View.VISIBLE : android.view.View.GONE;
                isCroppingViewGONEViewVISIBLE = viewModelIsCroppingValue ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.cropDoneButton.setVisibility(isCroppingViewVISIBLEViewGONE);
            this.cropCancelButton.setVisibility(isCroppingViewVISIBLEViewGONE);
            this.cropButton.setVisibility(isCroppingViewGONEViewVISIBLE);
            this.altTextLayout.setVisibility(isCroppingViewGONEViewVISIBLE);
            this.altTextTitle.setVisibility(isCroppingViewGONEViewVISIBLE);
        }
    }
    // 0x1: isCropping changed, 0x2: viewModel changed, 0x4: initial bind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
