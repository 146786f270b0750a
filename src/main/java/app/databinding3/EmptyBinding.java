package app.databinding3;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of the empty_fragment layout, which has no variables.
 */
public abstract class EmptyBinding extends ViewDataBinding {

    protected EmptyBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    /**
     * The layout has no variables, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /**
     * Does nothing; no rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
    }
}
