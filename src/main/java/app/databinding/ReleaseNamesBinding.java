package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * A binding base whose generated subclass calls ViewDataBinding's members by the release build's
 * names: W updateLiveDataRegistration, R requestRebind, f notifyPropertyChanged, B
 * hasPendingBindings, O onFieldChange, j executeBindings.
 */
public abstract class ReleaseNamesBinding extends ViewDataBinding {

    protected ReleaseNamesBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    protected final boolean W(int localFieldId, @Nullable LiveData<?> observable) {
        return updateLiveDataRegistration(localFieldId, observable);
    }

    protected final void R() {
        requestRebind();
    }

    protected final void f(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    public abstract boolean B();

    public abstract boolean O(int localFieldId, Object object, int fieldId);

    public abstract void j();

    @Override
    public boolean hasPendingBindings() {
        return B();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return O(localFieldId, object, fieldId);
    }

    @Override
    protected void executeBindings() {
        j();
    }
}
