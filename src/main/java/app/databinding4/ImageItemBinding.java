/*
 * Binds one image list item so that tapping its root selects that item's position in the
 * SettingsViewModel. setImageIndex and setViewModel store their values and mark dirty bits, but no
 * view shows either value. executeBindings therefore only attaches the click listener, and only on
 * the initial bind. A tap goes through BindingClickListener to onClick, which reads the index and
 * model current at tap time and writes the index into selectedPicturePosition.
 */
package app.databinding4;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.imageeditor.callbacks.SettingsViewModel;

public class ImageItemBinding extends app.databinding4.EmptyPositionItemBinding implements app.listeners.BindingClickListener.Listener {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 holds the image view; slot 0 is the root layout.
        sViewsWithIds.put(R.id.imageView, 1);
    }
    /**
     * Created once with source id 1; it forwards clicks to onClick on this binding.
     */
    public final android.view.View.OnClickListener mCallback10;

    public ImageItemBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ImageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The listener is built before the first bind is requested, so it exists when
        // executeBindings attaches it.
        mCallback10 = new app.listeners.BindingClickListener(this, 1);
        // request the initial full bind
        synchronized(this) {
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
    public void setImageIndex(@androidx.annotation.Nullable java.lang.Integer ImageIndex) {
        this.mImageIndex = ImageIndex;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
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
        // Only the initial-bind bit attaches the listener; index or model changes need no view
        // update because onClick reads the fields at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(mCallback10);
        }
    }

    @Override
    public final void onClick(int sourceViewId, android.view.View callbackArg_0) {
        // Reads the fields when clicked, so the latest index and model are used even if no rebind
        // has run since they changed.
        java.lang.Integer imageIndex = mImageIndex;
        SettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            int imageIndexInt = 0;

            imageIndexInt = imageIndex;

            // Example: tapping the item bound to index 3 sets selectedPicturePosition to 3. With
            // no view model, the tap does nothing.
            viewModel.selectedPicturePosition.setValue(imageIndexInt);
        }
    }
    // 0x1: imageIndex changed, 0x2: viewModel changed, 0x4: initial bind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
