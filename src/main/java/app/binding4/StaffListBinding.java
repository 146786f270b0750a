/*
 * Binds the staff list screen. The toolbar subtitle comes from the header LiveData, the toolbar
 * title from the alert LiveData, the empty-state visibility from the paged staff list, and
 * swipe-to-refresh calls the view model's refresh. executeBindings registers the three LiveData
 * under local ids 0, 1 and 2. When one emits, onFieldChange sets only that source's dirty bit, so
 * the next pass re-reads just that value; setViewModel sets bit 8, which re-reads all three. The
 * app bar, container and recycler are only resolved through sViewIds and are not bound here.
 */
package app.binding4;

import app.binding.util.BindingAdapters;
import app.staff.observers.StaffFragmentViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.media.staff.ui.model.StaffMemberUI;
import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import app.callback.RefreshCallback;
import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.AthleticsHeader;

import androidx.paging.PagedList;

public class StaffListBinding extends StaffFragmentBinding implements RefreshCallback.Listener {
    /**
     * Gives views that have ids but no bound expressions fixed slots 4 to 6 in the array
     * mapBindings returns.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Bits: 1 header, 2 staff list, 4 alert, 8 viewModel, 16 initial bind; 31 is all of them.
     */
    public long dirtyFlags = -1;
    public final RefreshCallback onPageChangeListener;

    static {
        sViewIds.put(R.id.appBarLayout, 4);
        sViewIds.put(R.id.cl_staff_container, 5);
        sViewIds.put(R.id.rv_staff_list, 6);
    }

    public StaffListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewIds));
    }

    // The views are looked up once and handed to the base binding.
    private StaffListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed sources, matching local ids 0 to 2 used in
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 3, (AppBarLayout) bindings[4], (ConstraintLayout) bindings[5], (RecyclerView) bindings[6], (SwipeRefreshLayout) bindings[2], (MaterialToolbar) bindings[1], (MaterialTextView) bindings[3]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.swipeRefresh.setTag(null);
        this.toolbar.setTag(null);
        this.emptyText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.onPageChangeListener = new RefreshCallback(this, 1);
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Each handler marks dirty
        // only for fieldId 0 and returns true; any other fieldId returns false and leaves the
        // flags alone.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelHeaderData((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelStaffMembers((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelAlertData((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelHeaderData(LiveData<AthleticsHeader> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStaffMembers(LiveData<PagedList<StaffMemberUI>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAlertData(LiveData<AlertItem> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(StaffFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void _internalCallbackInvoke(int sourceId) {
        // Callback id 1 is the pull to refresh.
        StaffFragmentViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    public void executeBindings() {
        long j;
        String subtitle;
        String title;
        boolean staffEmpty;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StaffFragmentViewModel viewModel = this.viewModel;

        if ((j & 31) != 0) {
            // Mask 25 is bits 16, 8 and 1. Re-registering slot 0 here moves the observer to the
            // current view model's header, or drops it when the view model is null.
            if ((j & 25) != 0) {
                LiveData<AthleticsHeader> headerData = viewModel != null ? viewModel.header : null;
                updateLiveDataRegistration(0, (LiveData) headerData);
                AthleticsHeader headerUI = headerData != null ? headerData.getValue() : null;
                if (headerUI != null) {
                    subtitle = headerUI.subtitle;
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            // Mask 26 is bits 16, 8 and 2.
            if ((j & 26) != 0) {
                LiveData<PagedList<StaffMemberUI>> staffMembers = viewModel != null ? viewModel.staffMembers : null;
                updateLiveDataRegistration(1, (LiveData) staffMembers);
                PagedList<StaffMemberUI> list = staffMembers != null ? staffMembers.getValue() : null;
                // A null list counts as size 0 and so as empty. Example: a list of 3 gives 3 <= 0,
                // false, so the empty text goes GONE.
                staffEmpty = (list != null ? list.size() : 0) <= 0;
            } else {
                staffEmpty = false;
            }
            // Mask 28 is bits 16, 8 and 4.
            if ((j & 28) != 0) {
                LiveData<AlertItem> alert = viewModel != null ? viewModel.alert : null;
                updateLiveDataRegistration(2, (LiveData) alert);
                AlertItem alertItem = alert != null ? alert.getValue() : null;
                if (alertItem != null) {
                    title = alertItem.title;
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
        } else {
            subtitle = null;
            staffEmpty = false;
            title = null;
        }
        // The refresh callback never changes, so it is installed only on the initial pass.
        if ((j & 16) != 0) {
            BindingAdapters.setOnRefreshAction(this.swipeRefresh, this.onPageChangeListener);
        }
        // Example: the header emits, so j is 1. Then 1 & 25 updates the subtitle, while 1 & 26 and
        // 1 & 28 are zero, so the empty text and title keep their last values.
        if ((j & 25) != 0) {
            this.toolbar.setSubtitle(subtitle);
        }
        if ((j & 28) != 0) {
            this.toolbar.setTitle(title);
        }
        if ((j & 26) != 0) {
            // The empty-state text shows only while there are no staff members.
            this.emptyText.setVisibility(staffEmpty ? View.VISIBLE : View.GONE);
        }
    }
}
