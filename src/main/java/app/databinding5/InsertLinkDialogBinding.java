package app.databinding5;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Base of the binding of the link dialog (insert_link_dialog_fragment): the same views as the Google
 * Drive link dialog's, one link field and its submit button.
 */
public abstract class InsertLinkDialogBinding extends GoogleDriveLinkDialogBinding {

    /**
     * Adds nothing: the views, and setVariable refusing every id, come from
     * GoogleDriveLinkDialogBinding, so code taking that type also accepts this one.
     */
    protected InsertLinkDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, MaterialButton submitButton, MaterialTextView subtitle, RequiredFieldTextInputEditText linkInput, TextInputLayout linkInputLayout, MaterialTextView title) {
        super(_bindingComponent, _root, _localFieldCount, submitButton, subtitle, linkInput, linkInputLayout, title);
    }
}
