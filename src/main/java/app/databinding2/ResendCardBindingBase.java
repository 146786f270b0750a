/*
 * Holds the title and the two action cards of the sheet for a failed message. resendMessageButton
 * and deleteLocalButton are second names for the resend and delete cards. The binding keeps no
 * variables, and the static inflate builds the concrete binding from the sheet's layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Base of the binding of layout message_failed_bottom_sheet_dialog (a failed message's sheet): its
 * resend and delete cards, which the sheet reads as resendMessageButton and deleteLocalButton. No
 * variables.
 */
public abstract class ResendCardBindingBase extends ViewDataBinding {
    @NonNull
    public final MaterialCardView cvDelete;
    @NonNull
    public final MaterialCardView cvResend;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final MaterialCardView resendMessageButton;
    @NonNull
    public final MaterialCardView deleteLocalButton;

    protected ResendCardBindingBase(DataBindingComponent component, View root, int localFieldCount,
            MaterialCardView cvDelete, MaterialCardView cvResend, TextView tvTitle) {
        super(component, root, localFieldCount);
        this.cvDelete = cvDelete;
        this.cvResend = cvResend;
        this.tvTitle = tvTitle;
        // Assigned from the same arguments as cvResend and cvDelete, so a click listener set
        // through either name lands on the same card.
        this.resendMessageButton = cvResend;
        this.deleteLocalButton = cvDelete;
    }

    /**
     * Returns false for every id, because this binding keeps no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static ResendCardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default component. When attachToRoot is false, the sheet's view comes
        // back unattached, and root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.message_failed_bottom_sheet_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
