/*
 * Abstract base for one row of the sections menu. It holds the icon view, the section and the
 * SectionsViewModel, with both setters left to subclasses. setVariable routes BR ids 22 and 34.
 * invalidateAll refreshes by re-running both setters with their current values.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.schools.dynamic.models.AlertItem;
import app.sections.SectionsViewModel;

/**
 * Binding base of the sections_menu_item layout: one section's icon and title.
 */
public abstract class SectionItemBindingBase extends ViewDataBinding {
    public final ImageView sectionMenuItemImageView;

    @Nullable
    protected AlertItem section;
    @Nullable
    protected SectionsViewModel viewModel;

    protected SectionItemBindingBase(DataBindingComponent component, View root, int localFieldCount, ImageView sectionMenuItemImageView) {
        super(component, root, localFieldCount);
        this.sectionMenuItemImageView = sectionMenuItemImageView;
    }

    public abstract void setSection(@Nullable AlertItem section);

    @Nullable
    public AlertItem getSection() {
        return section;
    }

    public abstract void setViewModel(@Nullable SectionsViewModel viewModel);

    @Nullable
    public SectionsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 22 is the section and 34 is the view model, and any other id returns false.
        if (variableId == 22) {
            setSection((AlertItem) variable);
        } else if (variableId == 34) {
            setViewModel((SectionsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // No rebind is requested here. A refresh depends on the subclass setters. The section is
        // set before the view model.
        setSection(section);
        setViewModel(viewModel);
    }
}
