/*
 * Abstract binding base for one class row. A generated subclass passes in the name view and the
 * BadgeView and implements the two setters. setVariable routes the variable ids to those setters,
 * and the getters return the fields the setters fill.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.BadgeView;

import app.classes.menu.MenuViewModel;
import model.ClassMenuUi;

/**
 * Binding base of the classes_menu_item layout: one class row with its name and badge.
 */
public abstract class ClassesMenuItemBinding extends ViewDataBinding {
    public final TextView tvClassName;
    public final BadgeView badgeView;

    /**
     * Filled by the subclass's setClassMenuUI; null until then.
     */
    @Nullable
    protected ClassMenuUi classMenuUI;

    @Nullable
    protected MenuViewModel viewModel;

    protected ClassesMenuItemBinding(DataBindingComponent component, View root, int localFieldCount,
            TextView tvClassName, BadgeView badgeView) {
        super(component, root, localFieldCount);
        this.tvClassName = tvClassName;
        this.badgeView = badgeView;
    }

    public abstract void setClassMenuUI(@Nullable ClassMenuUi classMenuUI);

    public abstract void setViewModel(@Nullable MenuViewModel viewModel);

    @Nullable
    public ClassMenuUi getClassMenuUI() {
        return classMenuUI;
    }

    @Nullable
    public MenuViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Id 3 goes to the row's class and id 34 to the view model; any other id returns false. A
        // value of the wrong type for its id fails the cast.
        if (variableId == 3) {
            setClassMenuUI((ClassMenuUi) value);
        } else if (variableId == 34) {
            setViewModel((MenuViewModel) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only requests a rebind, so both variables are bound again on the next pass.
        requestRebind();
    }
}
