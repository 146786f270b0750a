/*
 * Holds the views of the documents screen and routes one variable, id 34, to an abstract
 * setViewModel that a subclass implements. The views are an app bar, tabs, a list, a progress bar,
 * a floating button and a text view. viewModel is protected, has no getter and is never assigned
 * in this class. The class has no static inflate method.
 */
package app.databinding3;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import app.callbacks.StaffViewModel;

/**
 * Base of the binding of layout documents_fragment (the documents section): its views and its
 * variable viewModel (BR id 34).
 */
public abstract class DocumentsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final MaterialTextView textView;

    /**
     * Null until a subclass's setViewModel stores a value.
     */
    @Nullable
    protected StaffViewModel viewModel;

    /**
     * Views are stored as given, in the order app bar, container, button, progress bar, list,
     * tabs, toolbar, text. A subclass's call must keep that order.
     */
    protected DocumentsFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBarLayout, ConstraintLayout container, FloatingActionButton fab, ProgressBar progressBar,
            RecyclerView recyclerView, TabLayout tabLayout, MaterialToolbar toolbar, MaterialTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.fab = fab;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.textView = textView;
    }

    public abstract void setViewModel(@Nullable StaffViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 34 is handled; any other id returns false, and a value that is not a
        // StaffViewModel fails at the cast.
        if (34 == variableId) {
            setViewModel((StaffViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind, since this base keeps no dirty flags to reset.
        requestRebind();
    }
}
