/*
 * Holds typed references to the four views of the onboarding dialog. A generated subclass finds
 * those views in the inflated layout and passes them to the constructor. The layout binds no
 * variables, so setVariable declines every id and invalidateAll only schedules a rebind. The
 * static inflate is the entry point: it inflates the layout through the data binding runtime with
 * the app's default binding component, then returns the subclass instance as this type.
 */
package app.ui.bindings;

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
import com.google.android.material.button.MaterialButton;

import io.alterac.blurkit.BlurLayout;

/**
 * Binding base of the onboarding_dialog layout: a title, a message and the "got it" button.
 */
public abstract class GotItBindingBase extends ViewDataBinding {
    public final MaterialButton onboardingGotItButton;
    public final BlurLayout blurLayout;
    public final TextView onboardingText;
    public final TextView onboardingTitle;

    protected GotItBindingBase(DataBindingComponent component, View root, int localFieldCount,
            MaterialButton onboardingGotItButton, BlurLayout blurLayout, TextView onboardingText, TextView onboardingTitle) {
        super(component, root, localFieldCount);
        this.onboardingGotItButton = onboardingGotItButton;
        this.blurLayout = blurLayout;
        this.onboardingText = onboardingText;
        this.onboardingTitle = onboardingTitle;
    }

    /**
     * Returns false for every id, which tells the data binding runtime that this layout has no
     * variable under that id.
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
    public static GotItBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.onboarding_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
