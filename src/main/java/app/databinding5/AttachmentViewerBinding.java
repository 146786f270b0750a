/*
 * Exposes the attachment viewer's back button, progress bar, toolbar and web view, plus two bound
 * values: the viewer's view model and a WebViewClient. Each value can be set through its abstract
 * setter or through setVariable, which picks the setter by id. Each getter returns its field as
 * last stored. This class declares no inflate helper.
 */
package app.databinding5;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.attachments.ui.AttachmentViewerViewModel;

/**
 * Base of the binding of layout attachment_viewer_fragment: the viewer's view model (viewModel,
 * BR id 34) and the web view's client (webClient, BR id 35).
 */
public abstract class AttachmentViewerBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton backButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final WebView webView;

    @Nullable
    protected AttachmentViewerViewModel viewModel;
    @Nullable
    protected WebViewClient webClient;

    protected AttachmentViewerBinding(DataBindingComponent component, View root, int localFieldCount,
            FloatingActionButton backButton, ProgressBar progressBar, MaterialToolbar toolbar, WebView webView) {
        super(component, root, localFieldCount);
        this.backButton = backButton;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable AttachmentViewerViewModel viewModel);

    @Nullable
    public AttachmentViewerViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setWebClient(@Nullable WebViewClient webClient);

    @Nullable
    public WebViewClient getWebClient() {
        return webClient;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // For example, setVariable(35, client) reaches setWebClient and returns true. A value that
        // is not a WebViewClient throws ClassCastException, and null is passed on to the setter as
        // is.
        if (34 == variableId) {
            setViewModel((AttachmentViewerViewModel) variable);
        } else if (35 == variableId) {
            setWebClient((WebViewClient) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
