/*
 * Holds the forms list screen's five views as final fields set once in the constructor, plus the
 * list's view model. The view model is set only through the abstract setViewModel, since
 * setVariable refuses every id. getViewModel returns the protected field, which is null until a
 * subclass stores one. There are no dirty flags here, so invalidateAll just schedules a rebind.
 * inflate builds the binding registered for forms_v2_list_fragment with the default component.
 */
package forms.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import app.sytalix.list.FormsViewModel;

/**
 * Binding base of the forms_v2_list_fragment layout: the toolbar with its search, the forms list in
 * its pull-to-refresh layout and the empty view.
 */
public abstract class FormsBindingBase extends ViewDataBinding {
    public final MaterialTextView emptyView;
    public final Toolbar toolbar;
    public final RecyclerView rvFormsList;
    public final SwipeRefreshLayout refreshLayout;
    public final AppBarLayout appBarLayout;
    protected FormsViewModel viewModel;

    /**
     * The views come in as found in the inflated layout, and localFieldCount is passed on for
     * ViewDataBinding's tracking of observed fields.
     */
    protected FormsBindingBase(DataBindingComponent component, View root, int localFieldCount,
            MaterialTextView emptyView, Toolbar toolbar, RecyclerView rvFormsList, SwipeRefreshLayout refreshLayout,
            AppBarLayout appBarLayout) {
        super(component, root, localFieldCount);
        this.emptyView = emptyView;
        this.toolbar = toolbar;
        this.rvFormsList = rvFormsList;
        this.refreshLayout = refreshLayout;
        this.appBarLayout = appBarLayout;
    }

    public abstract void setViewModel(@Nullable FormsViewModel viewModel);

    @Nullable
    public FormsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static FormsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot work as in LayoutInflater.inflate; with attachToRoot false, root
        // only supplies the layout params of the inflated view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.forms_v2_list_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
