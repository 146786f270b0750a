/*
 * Abstract base holding the schools menu screen's views and its SchoolViewModel. Nine views arrive
 * through the constructor, and the subscribe button is looked up by id. setVariable routes BR id
 * 34 to the abstract setter. invalidateAll re-sets the current view model. updateRegistration lets
 * subclasses observe LiveData slots.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.schools.SchoolViewModel;
import io.alterac.blurkit.BlurLayout;

/**
 * Binding base of the schools_menu_fragment layout: the title, the my/all toggle, the manage
 * button (shown with my schools), the list, the subscribe button with its onboarding hint, and the
 * close fab.
 */
public abstract class SchoolsMenuBindingBase extends ViewDataBinding {
    public final FloatingActionButton fab;
    public final BlurLayout blurLayout;
    public final ConstraintLayout clSchoolsMenuFragment;
    public final View listSeparator;
    public final MaterialButton toggleButton;
    public final RecyclerView schoolsRecyclerView;
    public final AppCompatImageButton imageButton;
    public final TextView titleText;
    public final TextView animationContainer;
    public final MaterialButton subscribeSchoolMenu;

    @Nullable
    protected SchoolViewModel mViewModel;

    protected SchoolsMenuBindingBase(DataBindingComponent component, View root, int localFieldCount,
            FloatingActionButton fab, BlurLayout blurLayout, ConstraintLayout clSchoolsMenuFragment, View listSeparator,
            MaterialButton toggleButton, RecyclerView schoolsRecyclerView, AppCompatImageButton imageButton,
            TextView titleText, TextView animationContainer) {
        super(component, root, localFieldCount);
        this.fab = fab;
        this.blurLayout = blurLayout;
        this.clSchoolsMenuFragment = clSchoolsMenuFragment;
        this.listSeparator = listSeparator;
        this.toggleButton = toggleButton;
        this.schoolsRecyclerView = schoolsRecyclerView;
        this.imageButton = imageButton;
        this.titleText = titleText;
        this.animationContainer = animationContainer;
        // Looked up under the root rather than passed in, so it is null when the layout has no
        // view with that id.
        this.subscribeSchoolMenu = root.findViewById(R.id.b_subscribe_schools);
    }

    public abstract void setViewModel(@Nullable SchoolViewModel viewModel);

    @Nullable
    public SchoolViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 34 is the view model, and any other id returns false.
        if (variableId == 34) {
            setViewModel((SchoolViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Refreshes by re-setting the current value, so it depends on the subclass setter
        // requesting a rebind.
        setViewModel(mViewModel);
    }

    /**
     * Exposes the library's LiveData registration to subclasses. A null observable unregisters the
     * slot.
     */
    protected boolean updateRegistration(int localFieldId, @Nullable LiveData<?> observable) {
        return updateLiveDataRegistration(localFieldId, observable);
    }
}
