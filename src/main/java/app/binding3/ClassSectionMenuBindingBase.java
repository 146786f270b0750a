/*
 * Holds the section list, close button and backdrop views of the class_section_menu_fragment
 * layout and its one view-model variable. setVariable routes id 34 to the subclass's setViewModel;
 * getViewModel returns whatever mViewModel holds, and nothing in this class writes that field, so
 * it stays null until a subclass sets it.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.classsection.ClassSectionMenuViewModel;

/**
 * Binding base of the class_section_menu_fragment layout: the list of one class's sections and a
 * close button over a backdrop.
 */
public abstract class ClassSectionMenuBindingBase extends ViewDataBinding {
    public final FrameLayout blurLayout;
    public final FloatingActionButton fab;
    public final RecyclerView rvClassesSectionMenu;

    @Nullable
    protected ClassSectionMenuViewModel mViewModel;

    protected ClassSectionMenuBindingBase(DataBindingComponent component, View root, int localFieldCount,
            FrameLayout blurLayout, FloatingActionButton fab, RecyclerView rvClassesSectionMenu) {
        super(component, root, localFieldCount);
        this.blurLayout = blurLayout;
        this.fab = fab;
        this.rvClassesSectionMenu = rvClassesSectionMenu;
    }

    public abstract void setViewModel(@Nullable ClassSectionMenuViewModel viewModel);

    @Nullable
    public ClassSectionMenuViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Id 34 carries the view model; null passes the cast and is forwarded, while a value of
        // another type throws ClassCastException.
        if (variableId == 34) {
            setViewModel((ClassSectionMenuViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
