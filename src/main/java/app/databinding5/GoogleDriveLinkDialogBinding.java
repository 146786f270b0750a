/*
 * Stores the Drive link dialog's views as non-null finals that a subclass fills: the title,
 * subtitle, link field with its input layout, and submit button. The layout has no variables, so
 * setVariable rejects every id. The insert-link dialog's binding reuses this class unchanged,
 * extending it with the same constructor.
 */
package app.databinding5;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Base of the binding of the Google Drive link dialog (google_drive_link_dialog_fragment): one link field and its submit button; nothing is bound from data.
 */
public abstract class GoogleDriveLinkDialogBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final MaterialTextView subtitle;
    @NonNull
    public final RequiredFieldTextInputEditText linkInput;
    @NonNull
    public final TextInputLayout linkInputLayout;
    @NonNull
    public final MaterialTextView title;

    /**
     * subtitle and title are both MaterialTextView, so a subclass that passes them in the wrong
     * order still compiles but swaps the two fields.
     */
    protected GoogleDriveLinkDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, MaterialButton submitButton, MaterialTextView subtitle, RequiredFieldTextInputEditText linkInput, TextInputLayout linkInputLayout, MaterialTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.subtitle = subtitle;
        this.linkInput = linkInput;
        this.linkInputLayout = linkInputLayout;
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
