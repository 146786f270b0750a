/*
 * Holds the one MaterialButton of a contact-button row and an int text resource id, which
 * setVariable forwards to the subclass's setTextResId; invalidateAll requests a rebind while
 * holding the binding's lock.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base of the binding of layout staff_detail_button (one contact button of the staff sheet): its
 * button and its variable textResId (BR id 25).
 */
public abstract class ButtonLayoutBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton button;

    /**
     * Starts at Java's default of 0 until a setter stores a value.
     */
    protected int textResId;

    protected ButtonLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            MaterialButton button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    public abstract void setTextResId(int textResId);

    public int getTextResId() {
        return textResId;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (25 == variableId) {
            // Unboxing makes a null value throw NullPointerException, so this variable can't be
            // cleared with null; a non-Integer throws ClassCastException.
            setTextResId((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            requestRebind();
        }
    }
}
