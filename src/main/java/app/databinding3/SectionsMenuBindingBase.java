/*
 * Abstract base holding the sections menu screen's views and its SectionsViewModel. Four views
 * arrive through the constructor. The manage button is looked up by id, and the empty state is
 * wrapped in its own EmptyStateLayoutBinding. setVariable routes BR id 34, and invalidateAll
 * re-sets the current view model.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.sections.SectionsViewModel;
import io.alterac.blurkit.BlurLayout;

/**
 * Binding base of the sections_menu_fragment layout: the close fab, the settings and manage
 * buttons, the list of sections and its empty state.
 */
public abstract class SectionsMenuBindingBase extends ViewDataBinding {
    public final FloatingActionButton fab;
    public final MaterialButton settingsButton;
    public final BlurLayout blurLayout;
    public final RecyclerView sectionsMenuRecyclerView;
    public final MaterialButton sectionsMenuManageButton;
    public final EmptyStateLayoutBinding sectionsMenuEmptyState;

    @Nullable
    protected SectionsViewModel viewModel;

    protected SectionsMenuBindingBase(DataBindingComponent component, View root, int localFieldCount,
            FloatingActionButton fab, MaterialButton settingsButton, BlurLayout blurLayout, RecyclerView sectionsMenuRecyclerView) {
        super(component, root, localFieldCount);
        this.fab = fab;
        this.settingsButton = settingsButton;
        this.blurLayout = blurLayout;
        this.sectionsMenuRecyclerView = sectionsMenuRecyclerView;
        // Looked up under the root rather than passed in, so it is null when no view has that id.
        this.sectionsMenuManageButton = root.findViewById(R.id.b_manage_sections);
        // Wraps whatever view is found under that id, and builds a new wrapper each time this base
        // is constructed.
        this.sectionsMenuEmptyState = new EmptyStateLayoutBinding(root.findViewById(R.id.sections_menu_empty_state));
    }

    public abstract void setViewModel(@Nullable SectionsViewModel viewModel);

    @Nullable
    public SectionsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 34 is the view model, and any other id returns false.
        if (variableId == 34) {
            setViewModel((SectionsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Refreshes by re-setting the current value, so it depends on the subclass setter
        // requesting a rebind.
        setViewModel(viewModel);
    }
}
