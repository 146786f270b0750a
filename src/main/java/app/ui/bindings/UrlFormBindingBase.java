/*
 * Holds typed references to the URL-only insert dialog's views: one required-field address input,
 * its container, a title and the insert button. The constructor stores each once, from the views a
 * generated subclass finds. The button, container and address field carry the same names as in the
 * insert-link dialog binding, but there is no link-text input. With no bound variables,
 * setVariable declines every id and invalidateAll just schedules a rebind.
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
 * Binding base of the fragment_insert_url_dialog layout: an address, insert.
 */
public abstract class UrlFormBindingBase extends ViewDataBinding {
    public final MaterialButton insertLinkButton;
    public final LinearLayout inputLayout;
    public final RequiredFieldTextInputEditText urlText;
    public final TextView title;

    protected UrlFormBindingBase(DataBindingComponent component, View root, int localFieldCount,
            MaterialButton insertLinkButton, LinearLayout inputLayout, RequiredFieldTextInputEditText urlText, TextView title) {
        super(component, root, localFieldCount);
        this.insertLinkButton = insertLinkButton;
        this.inputLayout = inputLayout;
        this.urlText = urlText;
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
