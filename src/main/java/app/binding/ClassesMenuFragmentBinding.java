/*
 * Abstract binding base for a header with a title, over a RecyclerView of classes. Back and close
 * buttons are looked up by id. A generated subclass passes in the remaining views. setVariable
 * accepts no id, and invalidateAll only requests a rebind.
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

/**
 * Binding base of the classes_menu_fragment layout: a header with back and close buttons over the
 * list of classes. The layout binds no variables.
 */
public abstract class ClassesMenuFragmentBinding extends ViewDataBinding {
    public final ConstraintLayout headerLayout;
    public final RecyclerView rvList;
    public final TextView tvTitle;
    public final ImageButton backButton;
    public final ImageButton closeButton;

    protected ClassesMenuFragmentBinding(DataBindingComponent component, View root, int localFieldCount,
            ConstraintLayout headerLayout, RecyclerView rvList, TextView tvTitle) {
        super(component, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.rvList = rvList;
        this.tvTitle = tvTitle;
        // Unlike the other views, the two buttons are found in root by id instead of being passed
        // in. findViewById returns null when the layout has no view with that id.
        this.backButton = root.findViewById(R.id.back_button);
        this.closeButton = root.findViewById(R.id.close_button);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every id returns false, so nothing can be bound through the generic entry point.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Asks for a rebind; the pending bindings then run on a later frame instead of at once.
        requestRebind();
    }
}
