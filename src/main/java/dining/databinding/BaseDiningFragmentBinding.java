/*
 * Keeps the dining screen's views as final fields filled once by the constructor, and passes the
 * layout's two variables from the data binding runtime's setVariable to abstract setters that a
 * concrete binding implements. The base keeps no dirty flags of its own, so invalidateAll only
 * schedules a rebind. Nothing here assigns resource or viewModel; getViewModel returns whatever a
 * subclass has stored, or null before that.
 */
package dining.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.common.Resource;
import app.dining.DiningViewModel;

/**
 * Base of the binding of layout dining_fragment (the dining section): its toolbar, the picked
 * day's meals (labels and values), the days' list, its empty text and the disclaimer button;
 * variables resource (BR id 20) and viewModel (BR id 34).
 */
public abstract class BaseDiningFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final MaterialButton disclaimerButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView primaryLabel;
    @NonNull
    public final TextView primaryValue;
    @NonNull
    public final TextView secondaryLabel;
    @NonNull
    public final TextView secondaryValue;
    @NonNull
    public final TextView tertiaryLabel;
    @NonNull
    public final TextView tertiaryValue;
    @NonNull
    public final MaterialTextView emptyText;
    @NonNull
    public final View separator;

    @Nullable
    protected Resource resource;
    @Nullable
    protected DiningViewModel viewModel;

    /**
     * Each view argument is taken as found in the inflated layout; localFieldCount goes to
     * ViewDataBinding, which sizes its tracking of observed fields by it.
     */
    protected BaseDiningFragmentBinding(DataBindingComponent component, View root, int localFieldCount,
            AppBarLayout appBarLayout, MaterialButton disclaimerButton, ConstraintLayout contentLayout,
            NestedScrollView scrollView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
            MaterialToolbar toolbar, TextView primaryLabel, TextView primaryValue, TextView secondaryLabel,
            TextView secondaryValue, TextView tertiaryLabel, TextView tertiaryValue, MaterialTextView emptyText,
            View separator) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.disclaimerButton = disclaimerButton;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.primaryLabel = primaryLabel;
        this.primaryValue = primaryValue;
        this.secondaryLabel = secondaryLabel;
        this.secondaryValue = secondaryValue;
        this.tertiaryLabel = tertiaryLabel;
        this.tertiaryValue = tertiaryValue;
        this.emptyText = emptyText;
        this.separator = separator;
    }

    public abstract void setResource(@Nullable Resource resource);

    public abstract void setViewModel(@Nullable DiningViewModel viewModel);

    @Nullable
    public DiningViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Ids are checked against the fixed BR numbers. A matching id with an object of the wrong type
     * throws ClassCastException at the cast, while null passes the cast and reaches the setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (20 == variableId) {
            setResource((Resource) variable);
            return true;
        }
        if (34 == variableId) {
            setViewModel((DiningViewModel) variable);
            return true;
        }
        // False tells the caller this layout has no such variable; for example id 15, which
        // dining_list_item uses for its item, ends here.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
