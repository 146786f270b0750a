/*
 * Abstract binding holding the six views of the add-document dialog: name and text fields, their
 * layout, the title and the add and cancel buttons. It has no binding variables, so setVariable
 * returns false for every id and all wiring goes through code that reads these public fields.
 * invalidateAll only requests a rebind.
 */
package app.ui.bindings;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding base of the fragment_add_document_dialog layout: a document's text and name, add and cancel.
 */
public abstract class FormDialogBindingBase extends ViewDataBinding {
    public final MaterialButton addDocumentButton;
    public final MaterialButton cancelButton;
    public final LinearLayout inputLayout;
    public final TextInputEditText documentText;
    public final TextInputEditText nameText;
    public final TextView title;

    /**
     * The subclass passes the views in this parameter order; both text fields share a type, so
     * swapping them would still compile.
     */
    protected FormDialogBindingBase(DataBindingComponent component, View root, int localFieldCount,
            MaterialButton addDocumentButton, MaterialButton cancelButton, LinearLayout inputLayout, TextInputEditText documentText, TextInputEditText nameText, TextView title) {
        super(component, root, localFieldCount);
        this.addDocumentButton = addDocumentButton;
        this.cancelButton = cancelButton;
        this.inputLayout = inputLayout;
        this.documentText = documentText;
        this.nameText = nameText;
        this.title = title;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Tells the runtime no variable was set, whatever the id.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; this class keeps no state that would change it.
        requestRebind();
    }
}
