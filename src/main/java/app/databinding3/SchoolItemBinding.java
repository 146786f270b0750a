/*
 * Binds a school row whose name is shown in headline style when its id equals the view model's
 * selected school id. The selected id is a LiveData observed as local field 0: a change in it
 * reaches onFieldChange, sets dirty bit 1 and causes another pass. The other bits are 2 for the
 * school, 4 for the view model and 8 for the first bind. Tapping the row passes the school's id to
 * the view model's schoolSelection.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.util.BindingAdapters;
import app.schools.SchoolViewModel;
import com.branelor.springdale.R;
import app.schools.dynamic.models.AthleticsHeader;
import app.listeners.BindingClickListener;

public class SchoolItemBinding extends SchoolsMenuItemBinding implements BindingClickListener.Listener {

    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;
    public long dirtyFlags = -1L;

    public SchoolItemBinding(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, null));
    }

    private SchoolItemBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, here the selected-id LiveData.
        super(component, root, 1
                , (TextView) bindings[1]);

        this.nameText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // listener
        this.clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Bit 8 marks the first bind and is the only bit that attaches the click listener.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int opcode) {
        switch (localFieldId) {
            case 0:
                return this.onChangeDefaultLiveData((LiveData) object, opcode);

            default:
                return false;
        }
    }

    /**
     * Returning true reports that the binding is now dirty, so the framework schedules a rebind.
     */
    private boolean onChangeDefaultLiveData(LiveData<Long> defaultLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSchool(AthleticsHeader school) {

        this.school = school;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(21);
        this.requestRebind();
    }

    @Override
    public void setViewModel(SchoolViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(34);
        this.requestRebind();
    }

    @Override
    public final void onClick(int viewId, View view) {

        AthleticsHeader school = this.school;
        SchoolViewModel viewModel = this.viewModel;

        boolean hasViewModel = false;
        if (viewModel != null) {
            hasViewModel = true;
        }

        if (hasViewModel) {
            viewModel.schoolSelection.select(school.id);
        }
    }

    @Override
    public void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        AthleticsHeader school = this.school;
        SchoolViewModel viewModel = this.viewModel;

        long selectedId = 0L;
        String name = null;
        boolean selected = false;

        long flag0xf = dirtyFlags & 15L;
        if (flag0xf != 0L) {
            long id = 0L;

            if (school != null) {
                id = school.id;
            }

            LiveData<Long> defaultLiveData = null;

            if (viewModel != null) {
                defaultLiveData = viewModel.selectedSchoolId;
            }

            // Field 0 is registered again on every pass, so a changed view model moves the
            // observer to its own LiveData; a null LiveData leaves nothing observed.
            updateLiveDataRegistration(0, defaultLiveData);
            Long value = null;

            if (defaultLiveData != null) {
                value = defaultLiveData.getValue();
            }

            // the currently selected school is highlighted
            if (value == null) selectedId = 0L; else selectedId = (long) value;
            // With no value the selected id is 0, so only a school with id 0, or a null school
            // whose id stays 0, shows as selected.
            selected = id == selectedId;
        }

        // Mask 10 means the school changed or this is the first bind; a selection change alone
        // (bit 1) leaves the name text as it is.
        if ((dirtyFlags & 10L) != 0L) {
            if (school != null) {
                name = school.name;
            }
        }
        if ((dirtyFlags & 10L) != 0L) {
            BindingAdapters.setText(this.nameText, name);
        }
        if (flag0xf != 0L) {
            // Mask 15 restyles on any bit, including a selection change.
            BindingAdapters.setHeadlineStyle(this.nameText, selected);
        }
        if ((dirtyFlags & 8L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
}
