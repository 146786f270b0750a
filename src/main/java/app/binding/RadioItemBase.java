/*
 * Abstract binding base for one ward radio row. A generated subclass implements setWardItem and
 * setChecked to fill the fields and update the button. inflate creates that subclass from the
 * ward_list_item layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import ward.WardItem;

/**
 * Binding base of the ward_list_item layout: one radio button showing a ward, checked when it is
 * the selected one.
 */
public abstract class RadioItemBase extends ViewDataBinding {
    public final MaterialRadioButton radioButton;

    protected WardItem wardItem;
    /**
     * A Boolean object, so it may be null as well as true or false.
     */
    protected Boolean checked;

    protected RadioItemBase(DataBindingComponent component, View root, int localFieldCount, MaterialRadioButton radioButton) {
        super(component, root, localFieldCount);
        this.radioButton = radioButton;
    }

    public static RadioItemBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil returns the generated binding for this layout; the return type is
        // inferred from this method.
        return DataBindingUtil.inflate(inflater, R.layout.ward_list_item, parent, attachToParent);
    }

    public abstract void setWardItem(WardItem wardItem);

    public abstract void setChecked(Boolean checked);

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No id is accepted, so the ward and checked state must go through setWardItem and
        // setChecked.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
