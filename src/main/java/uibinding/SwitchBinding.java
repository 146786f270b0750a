package uibinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout branelor_switch (a merge layout), built from its root views: the two labels and
 * the indicator under the chosen one. No variables, so the dirty flag only tracks the first bind.
 */
public class SwitchBinding extends ViewDataBinding {
    @NonNull
    public final TextView startLabel;
    @NonNull
    public final TextView endLabel;
    @NonNull
    public final View indicator;

    public long mDirtyFlags = -1L;

    /**
     * Three bindings, one per root view of the merge layout. No id map is needed because each view
     * is found by its tag.
     */
    public SwitchBinding(DataBindingComponent bindingComponent, View[] root) {
        // Each root view carries its index in its tag (layout/branelor_switch_0 to _2).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private SwitchBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // ViewDataBinding takes a single root view, so root[0] stands in for all three.
        super(bindingComponent, root[0], 0);
        this.startLabel = (TextView) bindings[0];
        this.endLabel = (TextView) bindings[1];
        this.indicator = (View) bindings[2];
        this.startLabel.setTag(null);
        this.endLabel.setTag(null);
        this.indicator.setTag(null);
        // Every root view is tagged with this binding, so any of them leads back to it.
        setRootTag(root);
        // 1 marks the first bind as pending. hasPendingBindings stays true until executeBindings
        // clears it.
        synchronized (this) {
            mDirtyFlags = 1L;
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
            // The same single bit as at construction. No variables exist that could need more than
            // one bit.
            mDirtyFlags = 1L;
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
        synchronized (this) {
            // Nothing is bound to the views, so executing only clears the pending state.
            mDirtyFlags = 0L;
        }
    }
}
