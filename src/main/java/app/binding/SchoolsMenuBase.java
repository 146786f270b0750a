/*
 * Abstract binding base for the classes menu. It exposes the class list, the no-classes text, the
 * ward and settings buttons, a blur layout, a close fab and the back button. A generated subclass
 * passes in the views and implements setViewModel. setVariable chooses by the value's type, not
 * its id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.classes.menu.MenuViewModel;
import io.alterac.blurkit.BlurLayout;

/**
 * Binding base of the classes_menu_fragment layout: the classes (or the no-classes text), the
 * ward and settings buttons, and the back and close buttons.
 */
public abstract class SchoolsMenuBase extends ViewDataBinding {
    public final MaterialButton btnWard;
    public final BlurLayout blurLayout;
    public final FloatingActionButton fabClose;
    public final MaterialButton btnSettings;
    public final ConstraintLayout clSchoolsMenuFragment;
    public final View listSeparator;
    public final RecyclerView rvClasses;
    public final TextView tvClassesTitle;
    public final TextView tvNoClasses;
    /**
     * The only view not passed to the constructor; it is filled by id lookup below.
     */
    public final ImageButton backButton;

    /**
     * Filled by the subclass's setViewModel; getViewModel returns it.
     */
    protected MenuViewModel viewModel;

    protected SchoolsMenuBase(DataBindingComponent component, View root, int localFieldCount, MaterialButton btnWard,
            BlurLayout blurLayout, FloatingActionButton fabClose, MaterialButton btnSettings,
            ConstraintLayout clSchoolsMenuFragment, View listSeparator, RecyclerView rvClasses,
            TextView tvClassesTitle, TextView tvNoClasses) {
        super(component, root, localFieldCount);
        this.btnWard = btnWard;
        this.blurLayout = blurLayout;
        this.fabClose = fabClose;
        this.btnSettings = btnSettings;
        this.clSchoolsMenuFragment = clSchoolsMenuFragment;
        this.listSeparator = listSeparator;
        this.rvClasses = rvClasses;
        this.tvClassesTitle = tvClassesTitle;
        this.tvNoClasses = tvNoClasses;
        // findViewById returns null when root has no view with this id.
        this.backButton = root.findViewById(R.id.back_button);
    }

    public abstract void setViewModel(MenuViewModel viewModel);

    public MenuViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The id is ignored: any MenuViewModel is set under whatever id it comes with. A null
        // value is not an instance, so it returns false, as does every other type.
        if (value instanceof MenuViewModel) {
            setViewModel((MenuViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Requests a rebind, so the view model's values are applied again on the next pass.
        requestRebind();
    }
}
