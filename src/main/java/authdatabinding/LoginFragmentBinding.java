/*
 * Declares the login layout's views as fields that are fixed when the binding is built, plus the
 * view model they are bound to. A generated subclass passes in the views already found in the
 * inflated root and implements the setter, and screens read the fields to wire their listeners.
 */
package authdatabinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.auth.login.LoginViewModel;

/**
 * Binding base of the login_fragment layout: email, password, the remember box (bound to the view
 * model's loginEnabled), the log in and reset buttons, progress, the error text and the web view.
 */
public abstract class LoginFragmentBinding extends ViewDataBinding {
    public final EditText emailInput;
    public final EditText passwordInput;
    public final CheckBox rememberEmailCheckBox;
    public final TextView errorText;
    public final Button loginButton;
    public final Button resetPasswordButton;
    public final ProgressBar progressBar;
    public final WebView webView;

    protected LoginViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable values this binding
     * tracks.
     */
    protected LoginFragmentBinding(DataBindingComponent component, View root, int localFieldCount,
            EditText emailInput, EditText passwordInput, CheckBox rememberEmailCheckBox, TextView errorText,
            Button loginButton, Button resetPasswordButton, ProgressBar progressBar, WebView webView) {
        super(component, root, localFieldCount);
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.rememberEmailCheckBox = rememberEmailCheckBox;
        this.errorText = errorText;
        this.loginButton = loginButton;
        this.resetPasswordButton = resetPasswordButton;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    /**
     * Returns whatever the subclass's setter last stored, or null before any view model is set.
     */
    public LoginViewModel getViewModel() {
        return viewModel;
    }
}
