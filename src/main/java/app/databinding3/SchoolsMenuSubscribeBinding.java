/*
 * Abstract base holding the subscribe screen's done button, list and title. The layout has no
 * variables, so setVariable accepts none.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Binding base of the schools_menu_subscribe layout: the title, the schools as check boxes and the
 * done button.
 */
public abstract class SchoolsMenuSubscribeBinding extends ViewDataBinding {
    public final MaterialButton doneButton;
    public final RecyclerView schoolsRecyclerView;
    public final TextView titleText;

    protected SchoolsMenuSubscribeBinding(DataBindingComponent component, View root, int localFieldCount,
            MaterialButton doneButton, RecyclerView schoolsRecyclerView, TextView titleText) {
        super(component, root, localFieldCount);
        this.doneButton = doneButton;
        this.schoolsRecyclerView = schoolsRecyclerView;
        this.titleText = titleText;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id returns false, since this layout declares no variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind.
        requestRebind();
    }
}
