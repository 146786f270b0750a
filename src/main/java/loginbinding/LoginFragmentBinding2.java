/*
 * Binds the login layout's eight mapped views to a LoginViewModel through a dirty-bit mask.
 * setViewModel, invalidateAll and changes of loginEnabled set bits and request a rebind.
 * executeBindings takes and clears those bits under the lock, then updates the remember-email
 * checkbox and, on a full bind, wires both buttons to onClick. Clicks do nothing until a view
 * model is set.
 */
package loginbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import com.branelor.springdale.R;

import app.auth.login.LoginViewModel;
import authdatabinding.LoginFragmentBinding;

/**
 * Binds the login layout to a LoginViewModel: loginEnabled checks the remember box; log in sends
 * the email and password, reset the email.
 */
public class LoginFragmentBinding2 extends LoginFragmentBinding implements View.OnClickListener {
    /**
     * Maps each view id to its slot in the array mapBindings fills; the constructor casts slots 1
     * to 8 and never reads slot 0.
     */
    public static final SparseIntArray sViewsWithIds;
    // Dirty bits: 1 loginEnabled, 2 view model, 4 initial bind.
    public long dirtyFlags = -1L;

    public LoginFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private LoginFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The 1 is the number of observed local fields: loginEnabled alone, as local field 0.
        super(bindingComponent, root, 1, (EditText) objects[1], (EditText) objects[2], (CheckBox) objects[3],
                (TextView) objects[4], (Button) objects[5], (Button) objects[6], (ProgressBar) objects[7], (WebView) objects[8]);
        root.setTag(null);
        // Once the root's own tag is cleared, the binding is stored under the dataBinding key, so
        // it can be found from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 asks for a full first bind, which also sets the click listeners.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // variableId is not checked: any LoginViewModel is accepted and anything else is refused.
        if (value instanceof LoginViewModel) {
            setViewModel((LoginViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes both tests in executeBindings, so overwriting the mask loses
            // nothing.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A new value of loginEnabled sets bit 1, which refreshes only the checkbox.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        LoginViewModel loginViewModel = this.viewModel;
        if (loginViewModel == null) {
            return;
        }
        String email = this.emailInput.getText().toString();
        // Any clicked view other than loginButton resets the password for the typed email.
        if (view == this.loginButton) {
            loginViewModel.login(email, this.passwordInput.getText().toString());
        } else {
            loginViewModel.resetPassword(email);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing the mask together under the lock means a change that arrives
            // during this pass triggers a later one.
            this.dirtyFlags = 0L;
        }
        LoginViewModel loginViewModel = this.viewModel;
        if ((dirtyFlags & 7L) != 0L) {
            LiveData<Boolean> loginEnabled = loginViewModel != null ? loginViewModel.getLoginEnabled() : null;
            // With a null view model this unregisters any earlier observer, so the box stops
            // following an old model.
            updateLiveDataRegistration(0, loginEnabled);
            Boolean checked = loginEnabled != null ? loginEnabled.getValue() : null;
            // Null becomes unchecked: no model, no LiveData or a null Boolean all give false.
            CompoundButtonBindingAdapter.setChecked(this.rememberEmailCheckBox, checked != null && checked);
        }
        if ((dirtyFlags & 4L) != 0L) {
            this.loginButton.setOnClickListener(this);
            this.resetPasswordButton.setOnClickListener(this);
        }
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.email_input, 1);
        sViewsWithIds.put(R.id.password_input, 2);
        sViewsWithIds.put(R.id.remember_email_check_box, 3);
        sViewsWithIds.put(R.id.error_text, 4);
        sViewsWithIds.put(R.id.login_button, 5);
        sViewsWithIds.put(R.id.reset_password_button, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.web_view, 8);
    }
}
