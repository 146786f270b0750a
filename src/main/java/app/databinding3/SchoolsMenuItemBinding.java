/*
 * Abstract base for one row of the schools menu. It holds the name view, the school and the
 * SchoolViewModel, with both setters left to subclasses. setVariable routes BR ids 21 and 34.
 * invalidateAll refreshes by re-running both setters with their current values.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.schools.SchoolViewModel;
import app.schools.dynamic.models.AthleticsHeader;

/**
 * Binding base of the schools_menu_item layout: one school's name, highlighted when it is the
 * active school.
 */
public abstract class SchoolsMenuItemBinding extends ViewDataBinding {
    public final TextView nameText;

    @Nullable
    protected AthleticsHeader school;
    @Nullable
    protected SchoolViewModel viewModel;

    protected SchoolsMenuItemBinding(DataBindingComponent component, View root, int localFieldCount, TextView nameText) {
        super(component, root, localFieldCount);
        this.nameText = nameText;
    }

    public abstract void setSchool(@Nullable AthleticsHeader school);

    @Nullable
    public AthleticsHeader getSchool() {
        return school;
    }

    public abstract void setViewModel(@Nullable SchoolViewModel viewModel);

    @Nullable
    public SchoolViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 21 is the school and 34 is the view model, and any other id returns false.
        if (variableId == 21) {
            setSchool((AthleticsHeader) variable);
        } else if (variableId == 34) {
            setViewModel((SchoolViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // No rebind is requested here. A refresh relies on the subclass setters marking dirty and
        // requesting one. The school is set before the view model.
        setSchool(school);
        setViewModel(viewModel);
    }
}
