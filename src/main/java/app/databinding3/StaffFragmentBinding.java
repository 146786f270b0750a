/*
 * Binds the staff screen to a view model through four LiveData values: a flag that switches the
 * list's bottom padding and hides the floating button and tabs, a flag that drives the progress
 * bar and an info text, and two models whose titles fill the toolbar title and subtitle. Each
 * LiveData has a local field id from 0 to 3 and a dirty bit 1, 2, 4 or 8; a new view model sets
 * 0x10 and the first pass 0x20. executeBindings re-registers an observer for each LiveData whose
 * bits are set, so later value changes come back through onFieldChange, set that bit and lead to
 * another pass. A click on the floating button calls the view model's onFabClick.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import app.callbacks.StaffViewModel;
import app.listeners.BindingClickListener;
import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.AthleticsHeader;
import app.binding.util.BindingAdapters;

public class StaffFragmentBinding extends DocumentsFragmentBinding implements BindingClickListener.Listener {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The app bar and container have no binding expressions and are mapped by id to slots 7
        // and 8.
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.cl_staff_container, 8);
    }

    public final View.OnClickListener clickListener;
    public long mDirtyFlags;

    public StaffFragmentBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, sViewsWithIds));
    }

    private StaffFragmentBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 4 is the number of observed fields, one for each LiveData id 0 to 3 used with
        // updateLiveDataRegistration.
        super(component, root, 4, (AppBarLayout) bindings[7], (ConstraintLayout) bindings[8], (FloatingActionButton) bindings[6], (ProgressBar) bindings[4], (RecyclerView) bindings[3], (TabLayout) bindings[5], (MaterialToolbar) bindings[1], (MaterialTextView) bindings[2]);
        this.mDirtyFlags = -1L;
        fab.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        progressBar.setTag(null);
        recyclerView.setTag(null);
        tabLayout.setTag(null);
        toolbar.setTag(null);
        textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // 0x20 lies inside every mask in executeBindings, so the first pass reads and observes
            // all four LiveData and attaches the listener.
            mDirtyFlags = 32L;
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
        // The local field id is the one given to updateLiveDataRegistration; any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGroupLiveData((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelContributingGroupLiveData((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAthleticsHeaderLiveData((LiveData<AthleticsHeader>) object, fieldId);
            case 3 :
                return onChangeViewModelAlertItemLiveData((LiveData<AlertItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGroupLiveData(LiveData<Boolean> viewModelGroupLiveData, int fieldId) {
        // Only fieldId 0 sets the bit; any other field id is reported as unhandled and marks
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContributingGroupLiveData(MutableLiveData<Boolean> viewModelContributingGroupLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAthleticsHeaderLiveData(LiveData<AthleticsHeader> viewModelAthleticsHeaderLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlertItemLiveData(LiveData<AlertItem> viewModelAlertItemLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        StaffViewModel viewModel = this.viewModel;
        float bottomPadding;
        boolean controlsVisible;
        Boolean viewModelContributingGroupLiveDataValue;
        boolean textVisible;
        String viewModelAthleticsHeaderLiveDataGetValueTitle;
        String viewModelAlertItemLiveDataGetValueTitle;

        // 0x3f covers all six bits; each block below tests one LiveData bit plus 0x10 and 0x20, so
        // a new view model or the first pass rereads everything, while a single LiveData change
        // rereads only its own value.
        if ((dirtyFlags & 0x3fL) != 0L) {
            long groupDirtyFlags = dirtyFlags & 0x31L;
            if (groupDirtyFlags != 0L) {
                LiveData<Boolean> viewModelGroupLiveData;
                if (viewModel != null) {
                    viewModelGroupLiveData = viewModel.group;
                } else {
                    viewModelGroupLiveData = null;
                }
                // Registering null drops the observer for id 0, as happens when no view model is
                // set.
                updateLiveDataRegistration(0, viewModelGroupLiveData);
                // A null LiveData or a null value unboxes to false.
                boolean viewModelGroupLiveDataBoolean = ViewDataBinding.safeUnbox(viewModelGroupLiveData != null ? viewModelGroupLiveData.getValue() : null);
                if (groupDirtyFlags != 0L) {
                    dirtyFlags |= viewModelGroupLiveDataBoolean ? 128L : 64L;
                }
                // True picks the smaller bottom_menu_height_minus_32 dimension and hides the
                // controls; false or null picks bottom_menu_height and shows them.
                bottomPadding = recyclerView.getResources()
                        .getDimension(viewModelGroupLiveDataBoolean ? R.dimen.bottom_menu_height_minus_32
                        : R.dimen.bottom_menu_height);
                controlsVisible = !viewModelGroupLiveDataBoolean;
            } else {
                // Placeholders only: the views that use these values are updated under the same
                // 0x31 mask, so they are not read when this branch runs.
                bottomPadding = 0.0F;
                controlsVisible = false;
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData<Boolean> viewModelContributingGroupLiveData;
                if (viewModel != null) {
                    viewModelContributingGroupLiveData = viewModel.groupExists;
                } else {
                    viewModelContributingGroupLiveData = null;
                }
                // Observes the view model's groupExists under id 1, so its changes set bit 2.
                updateLiveDataRegistration(1, viewModelContributingGroupLiveData);
                if (viewModelContributingGroupLiveData != null) {
                    viewModelContributingGroupLiveDataValue = viewModelContributingGroupLiveData.getValue();
                } else {
                    viewModelContributingGroupLiveDataValue = null;
                }
                // The text is shown when the value is false or null and hidden when it is true.
                textVisible = !ViewDataBinding.safeUnbox(viewModelContributingGroupLiveDataValue);
            } else {
                viewModelContributingGroupLiveDataValue = null;
                textVisible = false;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData<AthleticsHeader> viewModelAthleticsHeaderLiveData;
                if (viewModel != null) {
                    viewModelAthleticsHeaderLiveData = viewModel.athleticsHeader;
                } else {
                    viewModelAthleticsHeaderLiveData = null;
                }
                // Observes the header model under id 2; its title becomes the toolbar subtitle, or
                // null when there is no view model, LiveData or value.
                updateLiveDataRegistration(2, viewModelAthleticsHeaderLiveData);
                AthleticsHeader viewModelAthleticsHeaderLiveDataGetValue;
                if (viewModelAthleticsHeaderLiveData != null) {
                    viewModelAthleticsHeaderLiveDataGetValue = viewModelAthleticsHeaderLiveData.getValue();
                } else {
                    viewModelAthleticsHeaderLiveDataGetValue = null;
                }
                if (viewModelAthleticsHeaderLiveDataGetValue != null) {
                    viewModelAthleticsHeaderLiveDataGetValueTitle = viewModelAthleticsHeaderLiveDataGetValue.title;
                } else {
                    viewModelAthleticsHeaderLiveDataGetValueTitle = null;
                }
            } else {
                viewModelAthleticsHeaderLiveDataGetValueTitle = null;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                LiveData<AlertItem> viewModelAlertItemLiveData;
                if (viewModel != null) {
                    viewModelAlertItemLiveData = viewModel.alert;
                } else {
                    viewModelAlertItemLiveData = null;
                }
                // Observes the alert model under id 3; its title becomes the toolbar title, with
                // the same null fallbacks.
                updateLiveDataRegistration(3, viewModelAlertItemLiveData);
                AlertItem viewModelAlertItemLiveDataGetValue;
                if (viewModelAlertItemLiveData != null) {
                    viewModelAlertItemLiveDataGetValue = viewModelAlertItemLiveData.getValue();
                } else {
                    viewModelAlertItemLiveDataGetValue = null;
                }
                if (viewModelAlertItemLiveDataGetValue != null) {
                    viewModelAlertItemLiveDataGetValueTitle = viewModelAlertItemLiveDataGetValue.title;
                } else {
                    viewModelAlertItemLiveDataGetValueTitle = null;
                }
            } else {
                viewModelAlertItemLiveDataGetValueTitle = null;
            }
        } else {
            // With no bit set none of the updates below run, so these values are placeholders
            // only.
            viewModelAlertItemLiveDataGetValueTitle = null;
            bottomPadding = 0.0F;
            controlsVisible = false;
            viewModelContributingGroupLiveDataValue = null;
            viewModelAthleticsHeaderLiveDataGetValueTitle = null;
            textVisible = false;
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            BindingAdapters.setVisibleIf(this.fab, controlsVisible);
            View view = this.recyclerView;
            // round to the nearest pixel, but keep a non-zero size at least one pixel
            int roundedPadding = (int) (0.5F + bottomPadding);
            // A nonzero size that rounds to 0 becomes 1 or -1 by its sign, e.g. 0.3 gives 1 and
            // -0.2 gives -1; only an exact 0 stays 0.
            int paddingBottom = roundedPadding != 0 ? roundedPadding : bottomPadding == 0.0F ? 0 : bottomPadding > 0.0F ? 1 : -1;
            // Only the bottom padding changes; the other three sides are kept as they are.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
            BindingAdapters.setVisibleIf(this.tabLayout, controlsVisible);
        }
        if ((dirtyFlags & 0x20L) != 0L) {
            // The listener is set on the first pass only.
            this.fab.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            // The progress bar gets the raw Boolean, possibly null, while the text gets the
            // negated unboxed value.
            BindingAdapters.setVisibleIf(this.progressBar, viewModelContributingGroupLiveDataValue);
            BindingAdapters.setVisibleIf(this.textView, textVisible);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            // The subtitle comes from the header model and the title from the alert model; each is
            // written only when its own LiveData bit, the view model bit or the first-pass bit is
            // set.
            this.toolbar.setSubtitle(viewModelAthleticsHeaderLiveDataGetValueTitle);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            this.toolbar.setTitle(viewModelAlertItemLiveDataGetValueTitle);
        }
    }

    @Override
    public void setViewModel(StaffViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 lies in all four masks, so a new view model re-registers all four LiveData
            // and rereads their values.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        StaffViewModel viewModel = this.viewModel;
        // A click before a view model is set is ignored.
        if (viewModel != null) {
            viewModel.onFabClick();
        }
    }
}
