/*
 * Binds the selection dialog's Done button to a NewsViewHolder. The constructor sets the
 * first-bind bit and requests a rebind. executeBindings then attaches the click listener, and a
 * click calls the view model's confirm. The dirty flags are read and cleared under the object's
 * lock, so each pending change is handled by exactly one binding pass. Setting the view model only
 * marks its bit, because the click handler reads the field when the click happens.
 */
package app.search.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.listeners.BindingClickListener;
import app.search.ui.NewsViewHolder;

/**
 * Binding of layout selection_dialog_done_button: the selection dialog's Done button, added over
 * its sheet when it shows; a click confirms the choice. Dirty bits: 0x1 viewModel, 0x2 first bind.
 */
public class SelectionDoneButtonBinding extends ViewDataBinding implements BindingClickListener.Listener {
    public final Button doneButton;

    @Nullable
    protected NewsViewHolder viewModel;

    public final View.OnClickListener clickListener;
    public long mDirtyFlags;

    public SelectionDoneButtonBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.doneButton = (Button) ViewDataBinding.mapBindings(component, root, 1, null, null)[0];
        doneButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // The value 2 is the first-bind bit alone, so the next executeBindings attaches the
            // listener.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the same lock means a change flagged after this point
            // waits for the next pass.
            mDirtyFlags = 0L;
        }
        // Only the first-bind bit attaches the listener, because the view model bit alone needs no
        // change to the button.
        if ((dirtyFlags & 0x2L) != 0L) {
            this.doneButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        NewsViewHolder viewModel = this.viewModel;
        // Before any view model is set, a click does nothing.
        if (viewModel != null) {
            viewModel.confirm();
        }
    }

    @Nullable
    public NewsViewHolder getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable NewsViewHolder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }
}
