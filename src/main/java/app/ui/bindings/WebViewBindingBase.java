/*
 * Holds typed references to the web view screen's app bar, its toolbar and the WebView, set once
 * by the constructor from the views a generated subclass finds. There is no static inflate here,
 * so instances come only from that subclass's constructor. No variables are bound: setVariable
 * rejects every id and invalidateAll merely schedules a rebind.
 */
package app.ui.bindings;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding base of the webview_fragment layout: the app bar, its toolbar and the web view.
 */
public abstract class WebViewBindingBase extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final MaterialToolbar toolbar;
    public final WebView wvWebViewFragment;

    protected WebViewBindingBase(DataBindingComponent component, View root, int localFieldCount,
            AppBarLayout appBarLayout, MaterialToolbar toolbar, WebView wvWebViewFragment) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.wvWebViewFragment = wvWebViewFragment;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
