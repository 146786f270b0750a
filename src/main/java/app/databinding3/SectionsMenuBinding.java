/*
 * Binds the sections menu: a click on the floating button closes the menu through the view model's
 * closeMenuEvent. Bit 0x1 marks a new view model and 0x2 the first pass; executeBindings attaches
 * the button's listener on the first pass only. The recycler and settings button are mapped by id
 * but not bound here.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.listeners.BindingClickListener;
import app.sections.SectionsViewModel;
import io.alterac.blurkit.BlurLayout;

public class SectionsMenuBinding extends SectionsMenuBindingBase implements BindingClickListener.Listener {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_sections_menu_fragment, 2);
        sViewsWithIds.put(R.id.b_settings, 3);
    }

    public final View.OnClickListener clickListener;
    public long mDirtyFlags;

    public SectionsMenuBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private SectionsMenuBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 0 is the blur layout root, slot 1 the floating button, and slots 2 and 3 the views
        // found by id.
        super(component, root, 0, (FloatingActionButton) bindings[1], (MaterialButton) bindings[3], (BlurLayout) bindings[0], (RecyclerView) bindings[2]);
        this.mDirtyFlags = -1L;
        fab.setTag(null);
        blurLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Only the first-pass bit, so the listener is attached once whatever view model is set
            // later.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            this.fab.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // Read at click time; a click before setViewModel does nothing.
        SectionsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Posts a new object on every click, so repeated clicks reach observers as separate
            // values.
            viewModel.closeMenuEvent.setValue(new Object());
        }
    }

    @Override
    public void setViewModel(SectionsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings; it only keeps hasPendingBindings true
            // until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
}
