/*
 * Holds typed references to the insert-link dialog's views: two required-field inputs for the link
 * text and the address, their container, two labels and the insert button. A generated subclass
 * finds these views in the inflated layout and hands them to the constructor, which stores each
 * one once in a final field. No variables are bound, so setVariable refuses every id and
 * invalidateAll only asks the runtime to schedule a rebind.
 */
package app.ui.bindings;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.google.android.material.button.MaterialButton;

/**
 * Binding base of the fragment_insert_link_dialog layout: a link's text and address, insert.
 */
public abstract class InsertLinkBindingBase extends ViewDataBinding {
    public final MaterialButton insertLinkButton;
    public final LinearLayout inputLayout;
    public final RequiredFieldTextInputEditText linkText;
    public final RequiredFieldTextInputEditText urlText;
    public final TextView linkTitle;
    public final TextView title;

    protected InsertLinkBindingBase(DataBindingComponent component, View root, int localFieldCount,
            MaterialButton insertLinkButton, LinearLayout inputLayout, RequiredFieldTextInputEditText linkText, RequiredFieldTextInputEditText urlText, TextView linkTitle, TextView title) {
        super(component, root, localFieldCount);
        this.insertLinkButton = insertLinkButton;
        this.inputLayout = inputLayout;
        this.linkText = linkText;
        this.urlText = urlText;
        this.linkTitle = linkTitle;
        this.title = title;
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
