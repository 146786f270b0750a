/*
 * Binds the schools menu from a MenuViewModel. It shows either the class list or a no-classes
 * message depending on whether the class list is empty, shows the ward button with the selected
 * ward's name only when the grade status has wards, and picks the no-classes text from the grade
 * status. The close button fires the close-menu event. Three LiveData values are registered under
 * local ids 0 class list, 1 grade status and 2 selected ward; their changes reach onFieldChange,
 * which sets bits 1, 2 and 4. Setting the view model sets bit 8, and every mask also includes 8
 * and the initial bit 16, so a new view model or the first pass recomputes everything.
 */
package app.binding;

import app.binding.util.BindingAdapters;
import app.binding.util.Event;
import app.classes.menu.MenuViewModel;
import app.listeners.BindingClickListener;
import model.ClassMenuUi;
import ward.WardItem;
import status.GradeStatus;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.alterac.blurkit.BlurLayout;

import java.util.List;

public class SchoolsMenuBinding extends SchoolsMenuBase implements BindingClickListener.Listener {

    public SchoolsMenuBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots are mapped: sViewsWithIds puts the views found by id in slots 5 to 8, and
        // slots 0 to 4 hold the bound views cast in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private SchoolsMenuBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 3, (MaterialButton) objects[4], (BlurLayout) objects[0], (FloatingActionButton) objects[3], (MaterialButton) objects[7], (ConstraintLayout) objects[5], (View) objects[8], (RecyclerView) objects[2], (TextView) objects[6], (TextView) objects[1]);
        this.btnWard.setTag(null);
        this.blurLayout.setTag(null);
        this.fabClose.setTag(null);
        this.rvClasses.setTag(null);
        this.tvNoClasses.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 1 comes back to onClick, which serves only the close button and ignores the
        // id.
        this.clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Only the initial-bind bit is set; it is inside every mask, so the first pass
            // computes and applies all values.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * Maps layout ids to slot indices 5 to 8 in the objects array; each entry must agree with the
     * cast used for that slot.
     */
    public static final SparseIntArray sViewsWithIds;
    // Dirty bits: 1 class list, 2 grade status, 4 selected ward, 8 view model, 16 initial bind.
    public long dirtyFlags = -1L;
    public final View.OnClickListener clickListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object obj, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local ids here must match the indices passed to updateLiveDataRegistration in
                // executeBindings: 0 class list, 1 grade status, 2 selected ward.
                return onChangeViewModelListHasData((LiveData<List<ClassMenuUi>>) obj, fieldId);
            }
            case 1: {
                return onChangeViewModelGradeData((LiveData<GradeStatus>) obj, fieldId);
            }
            case 2: {
                return onChangeViewModelWardData((LiveData<WardItem>) obj, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModelListHasData(final LiveData<List<ClassMenuUi>> liveData, final int fieldId) {
        // Field id 0 means the LiveData value changed; other ids report no change.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGradeData(final LiveData<GradeStatus> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelWardData(final LiveData<WardItem> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MenuViewModel menuViewModel) {
        this.viewModel = menuViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        this.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        MenuViewModel menuViewModel = this.viewModel;
        // With no view model, closing is a no-op.
        if (menuViewModel != null) {
            menuViewModel.closeMenuEvent.setValue(new Event<>(new Object()));
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock so changes arriving during this pass
            // are kept for the next one.
            this.dirtyFlags = 0L;
        }
        MenuViewModel menuViewModel = this.viewModel;
        boolean isEmpty;
        boolean hasClasses;
        boolean hasWards;
        String wardName;
        String noClassesText;
        // Any bit set, so at least one of the three computations below may be needed.
        if ((0x1FL & dirtyFlags) != 0x0L) {
            // 0x19 covers bit 1 (class list), bit 8 (view model) and bit 16 (initial bind).
            if ((dirtyFlags & 0x19L) != 0x0L) {
                LiveData<List<ClassMenuUi>> classListLiveData;
                if (menuViewModel != null) {
                    classListLiveData = menuViewModel.classMenuItems;
                } else {
                    classListLiveData = null;
                }
                // The registration is re-pointed each pass, so replacing the view model moves the
                // observation to the new model's class list.
                updateLiveDataRegistration(0, classListLiveData);
                List<ClassMenuUi> list;
                if (classListLiveData != null) {
                    list = classListLiveData.getValue();
                } else {
                    list = null;
                }
                // A null list (no value yet) gives isEmpty false and hasClasses true, showing the
                // list and hiding the message; an empty list gives the reverse.
                if (list != null) {
                    isEmpty = list.isEmpty();
                } else {
                    isEmpty = false;
                }
                hasClasses = !isEmpty;
            } else {
                isEmpty = false;
                hasClasses = false;
            }
            // 0x1A covers bit 2 (grade status), bit 8 and bit 16.
            long gradeDirtyFlags = dirtyFlags & 0x1AL;
            if (gradeDirtyFlags != 0x0L) {
                LiveData<GradeStatus> gradeStatusLiveData;
                if (menuViewModel != null) {
                    gradeStatusLiveData = menuViewModel.gradeStatus;
                } else {
                    gradeStatusLiveData = null;
                }
                updateLiveDataRegistration(1, gradeStatusLiveData);
                GradeStatus gradeStatus;
                if (gradeStatusLiveData != null) {
                    gradeStatus = gradeStatusLiveData.getValue();
                } else {
                    gradeStatus = null;
                }
                // A missing grade status counts as having no wards, which hides the ward button.
                if (gradeStatus != null) {
                    hasWards = gradeStatus.hasWards();
                } else {
                    hasWards = false;
                }
                if (gradeDirtyFlags != 0x0L) {
                    dirtyFlags |= (hasWards ? 64L : 32L);
                }
                // Example: with wards present the message reads
                // this_student_has_no_active_classes, otherwise no_active_classes.
                if (hasWards) {
                    noClassesText = this.tvNoClasses.getResources().getString(R.string.this_student_has_no_active_classes);
                } else {
                    noClassesText = this.tvNoClasses.getResources().getString(R.string.no_active_classes);
                }
            } else {
                noClassesText = null;
                hasWards = false;
            }
            // 0x1C covers bit 4 (selected ward), bit 8 and bit 16; a missing ward item gives a
            // null button label.
            if ((dirtyFlags & 0x1CL) != 0x0L) {
                LiveData<WardItem> wardLiveData;
                if (menuViewModel != null) {
                    wardLiveData = menuViewModel.selectedWard;
                } else {
                    wardLiveData = null;
                }
                updateLiveDataRegistration(2, wardLiveData);
                WardItem wardItem;
                if (wardLiveData != null) {
                    wardItem = wardLiveData.getValue();
                } else {
                    wardItem = null;
                }
                if (wardItem != null) {
                    wardName = wardItem.name;
                } else {
                    wardName = null;
                }
            } else {
                wardName = null;
            }
        }
        else {
            wardName = null;
            isEmpty = false;
            hasWards = false;
            noClassesText = null;
            hasClasses = false;
        }
        // Ward button visibility and message text are applied only when grade status or the view
        // model changed, or on the first pass.
        if ((0x1AL & dirtyFlags) != 0x0L) {
            BindingAdapters.setVisibleIf(this.btnWard, hasWards);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoClasses, noClassesText);
        }
        if ((0x1CL & dirtyFlags) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnWard, wardName);
        }
        // The close listener is attached only on the initial pass.
        if ((0x10L & dirtyFlags) != 0x0L) {
            this.fabClose.setOnClickListener(this.clickListener);
        }
        // Class list visibility and message visibility update together, so exactly one of them is
        // shown when a list value exists.
        if ((dirtyFlags & 0x19L) != 0x0L) {
            BindingAdapters.setVisibleIf(this.rvClasses, hasClasses);
            BindingAdapters.setVisibleIf(this.tvNoClasses, isEmpty);
        }
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.cl_schools_menu_fragment, 5);
        SchoolsMenuBinding.sViewsWithIds.put(R.id.tv_classes_title, 6);
        SchoolsMenuBinding.sViewsWithIds.put(R.id.btn_settings, 7);
        SchoolsMenuBinding.sViewsWithIds.put(R.id.listSeparator, 8);
    }
}
