/*
 * Holds the views of the pages_fragment binding and sends the generic variable setter to
 * setViewModel. Subclasses implement setViewModel and the binding pass. getViewModel returns the
 * protected field, which is null until a subclass stores a view model in it.
 */
package ui.webdetail;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.FontTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import pages.DetailViewModel;

/**
 * Binding base of the pages_fragment layout: a toolbar, the pages' tabs, a status text and the
 * web view showing the selected page.
 */
public abstract class DetailBindingBase extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final FontTabLayout tabLayout;
    public final MaterialToolbar toolbar;
    public final TextView statusText;
    public final WebView webView;

    @Nullable
    protected DetailViewModel viewModel;

    protected DetailBindingBase(DataBindingComponent component, View root, int localFieldCount,
            AppBarLayout appBarLayout, FontTabLayout tabLayout, MaterialToolbar toolbar, TextView statusText,
            WebView webView) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.statusText = statusText;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable DetailViewModel viewModel);

    @Nullable
    public DetailViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Id 34 is the only variable accepted. A value of another type fails the cast, while null
        // is passed through to setViewModel.
        if (variableId == 34) {
            setViewModel((DetailViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only a rebind is requested; no dirty state is marked here, so what is redrawn depends on
        // the subclass's binding pass.
        requestRebind();
    }
}
