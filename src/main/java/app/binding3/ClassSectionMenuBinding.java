/*
 * Binds the class section menu screen: a blur frame, a floating action button and a recycler. Only
 * the button is wired here. Its click listener is attached on the initial pass (bit 2), and a tap
 * posts a click event through whichever view model is set at that moment. Setting the view model
 * raises bit 1 but changes no views.
 */
package app.binding3;

import app.binding.util.Event;
import app.listeners.BindingClickListener;
import app.classsection.ClassSectionMenuViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import android.widget.FrameLayout;

public class ClassSectionMenuBinding extends ClassSectionMenuBindingBase implements BindingClickListener.Listener {
    /**
     * Maps the recycler's view id to binding slot 2, so mapBindings finds it by id rather than by
     * tag.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long mDirtyFlags;
    public final View.OnClickListener mCallback2;

    static {
        viewIdMap.put(R.id.rv_classes_section_menu, 2);
    }

    public ClassSectionMenuBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private ClassSectionMenuBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 is the frame and slot 1 the fab, both found by tag; slot 2 is the recycler, found
        // through viewIdMap.
        super(bindingComponent, view, 0, (FrameLayout) bindings[0], (FloatingActionButton) bindings[1], (RecyclerView) bindings[2]);
        this.mDirtyFlags = -1;
        // Only the two tag-found views have their tags cleared; the recycler was located by id.
        this.blurLayout.setTag((Object) null);
        this.fab.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback2 = new BindingClickListener(this, 1);
        synchronized (this) {
            // Bit 2 marks the initial pass; bit 1 is raised later by setViewModel.
            this.mDirtyFlags = 2;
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
    public void setViewModel(ClassSectionMenuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ClassSectionMenuViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        if (viewModel != null) {
            viewModelJavaLangObjectNull = true;
        }
        if (viewModelJavaLangObjectNull) {
            // A fresh Event per tap lets each tap be observed even though the payload carries
            // nothing.
            viewModel.clickEvent.setValue(new Event(new Object()));
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 2 attaches the listener; view model changes need no rebind because onClick
        // reads mViewModel at tap time.
        if ((dirtyFlags & 2) != 0) {
            this.fab.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
