/*
 * Binds one school as a check box whose label is the school's name and whose checked state mirrors
 * its selected flag. Bits 0x1 (school), 0x2 (view model) and 0x4 (first pass) share mDirtyFlags;
 * executeBindings refreshes the box when the school changes and attaches the click listener only
 * on the first pass. A click launches a SelectSchoolJob for the current school in the view model's
 * coroutine scope.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.ViewModelKt;

import com.branelor.springdale.R;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.listeners.BindingClickListener;
import app.schools.SchoolViewModel;
import app.schools.SelectSchoolJob;
import app.schools.dynamic.models.AthleticsHeader;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public class SchoolCheckBoxBinding extends SchoolCheckBoxBindingBase implements BindingClickListener.Listener {
    public final MaterialCheckBox checkBox;

    public final View.OnClickListener clickListener;
    public long mDirtyFlags;

    public SchoolCheckBoxBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // One bound view: the check box is the root itself, at slot 0.
        final Object[] bindings = ViewDataBinding.mapBindings(component, root, 1, null, null);
        this.mDirtyFlags = -1L;
        this.checkBox = (MaterialCheckBox) bindings[0];
        checkBox.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Bit 0x4 lies in mask 0x5 and in the listener test, so the first pass sets the label
            // and checked state and attaches the listener.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AthleticsHeader school = this.school;
        String schoolName = null;
        boolean schoolSelected = false;
        long schoolDirtyFlags = dirtyFlags & 0x5L;

        // With no school the box is shown unchecked with no label.
        if (schoolDirtyFlags != 0L && school != null) {
            schoolName = school.name;
            schoolSelected = school.selected;
        }
        if (schoolDirtyFlags != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, schoolSelected);
            TextViewBindingAdapter.setText(this.checkBox, schoolName);
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            this.checkBox.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setSchool(AthleticsHeader school) {
        this.school = school;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SchoolViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // No view reads the view model; onClick fetches it when clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        AthleticsHeader school = this.school;
        SchoolViewModel viewModel = this.viewModel;
        // A click before a view model is set is ignored.
        if (viewModel != null) {
            // Throws when no school has been set, before any job is launched.
            Intrinsics.checkNotNullParameter(school, "school");
            // The job runs in the view model's scope with no extra context and the default start,
            // so it is scheduled at once and is cancelled along with that scope; the click handler
            // does not wait for it.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectSchoolJob(viewModel, school, null));
        }
    }
}
