/*
 * Holds the progress bar, toolbar and WebView of a file's viewer and dispatches two variables: id
 * 9 to setFile and id 35 to setWebClient, both left abstract. It offers no static inflate method,
 * and its invalidateAll only schedules a rebind.
 */
package app.databinding3;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Base of the binding of layout documents_detail_fragment (a file's viewer): file (BR id 9) and
 * webClient (BR id 35).
 */
public abstract class DocumentsDetailBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final WebView webView;

    @Nullable
    protected DocumentsFile file;
    /**
     * Held for a subclass to apply; nothing in this class attaches it to webView.
     */
    @Nullable
    protected WebViewClient webClient;

    protected DocumentsDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progressBar, MaterialToolbar toolbar, WebView webView) {
        // Views are stored as given, in the order progress bar, toolbar, web view.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public abstract void setFile(@Nullable DocumentsFile file);

    public abstract void setWebClient(@Nullable WebViewClient client);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for ids 9 and 35 after passing the value on; any other id returns false
        // with no side effects.
        if (9 == variableId) {
            setFile((DocumentsFile) variable);
        } else if (35 == variableId) {
            setWebClient((WebViewClient) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; this base keeps no dirty flags.
        requestRebind();
    }
}
