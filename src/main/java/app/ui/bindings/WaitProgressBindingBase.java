/*
 * Holds the single WaitProgress view of the progress dialog, stored by the constructor from the
 * view a generated subclass finds in the inflated layout. The layout binds no variables, so
 * setVariable returns false for every id and invalidateAll only schedules a rebind.
 */
package app.ui.bindings;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.WaitProgress;

/**
 * Binding base of the progress_indicator_dialog layout: the wait overlay.
 */
public abstract class WaitProgressBindingBase extends ViewDataBinding {
    public final WaitProgress progressIndicatorContainer;

    protected WaitProgressBindingBase(DataBindingComponent component, View root, int localFieldCount,
            WaitProgress progressIndicatorContainer) {
        super(component, root, localFieldCount);
        this.progressIndicatorContainer = progressIndicatorContainer;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
