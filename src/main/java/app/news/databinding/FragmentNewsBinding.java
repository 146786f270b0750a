/*
 * Declares the news section binding's view references and its view-model slot, leaving
 * setViewModel to a concrete subclass. The generic setVariable call from data binding is routed to
 * that setter by variable id, and invalidateAll asks for a new binding pass.
 */
package app.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import app.news.NewsViewModel;

/**
 * Base of the binding of layout news_fragment (the news section): its toolbar, the list in its
 * pull-to-refresh layout and the empty text; variable viewModel (BR id 34).
 */
public abstract class FragmentNewsBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor from its arguments, so the
     * binding keeps the same views for its whole life.
     */
    @NonNull
    public final AppBarLayout mAppBarLayout;
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;
    @NonNull
    public final RecyclerView mRvNews;
    @NonNull
    public final SwipeRefreshLayout mSwipeRefresh;
    @NonNull
    public final MaterialToolbar mToolbar;
    @NonNull
    public final MaterialTextView mEmptyText;

    /**
     * getViewModel only returns this field, so it stays null unless the setViewModel
     * implementation assigns it.
     */
    @Nullable
    protected NewsViewModel mViewModel;

    /**
     * localFieldCount goes unchanged to ViewDataBinding, and the views are stored in the order
     * they are passed.
     */
    protected FragmentNewsBinding(DataBindingComponent component, View root, int localFieldCount,
            AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, RecyclerView rvNews,
            SwipeRefreshLayout swipeRefresh, MaterialToolbar toolbar, MaterialTextView emptyText) {
        super(component, root, localFieldCount);
        this.mAppBarLayout = appBarLayout;
        this.mCoordinatorLayout = coordinatorLayout;
        this.mRvNews = rvNews;
        this.mSwipeRefresh = swipeRefresh;
        this.mToolbar = toolbar;
        this.mEmptyText = emptyText;
    }

    public abstract void setViewModel(@Nullable NewsViewModel viewModel);

    @Nullable
    public NewsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 34 is accepted, and a value of another type under that id fails the cast with a
        // ClassCastException. Returning false tells the caller that any other id is not a variable
        // of this layout.
        if (34 == variableId) {
            setViewModel((NewsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // This only schedules a rebind pass; no per-variable state is marked here.
        requestRebind();
    }
}
