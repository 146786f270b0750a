/*
 * Binds the athletics screen. It sets an alert title and a header title from the view model's two
 * LiveData values, passes the view model to the calendar view, controls the floating button's
 * visibility and attaches the pull-to-refresh action. The two LiveData objects are registered as
 * local fields 0 and 1. When one emits, onFieldChange routes to a handler that sets bit 1 (header)
 * or bit 2 (alert) and returns true, while setting the view model sets bit 4. executeBindings then
 * reads and clears all bits at once and updates only the views that those bits cover.
 */
package app.athletics;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.AthleticsHeader;
import feed.FilterItem;
import app.athletics.ui.AthleticsViewModel;
import app.callback.RefreshCallback;
import app.binding.util.BindingAdapters;

import com.branelor.calendar.ui.CalendarView;
import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class AthleticsBinding extends AthleticsBindingBase implements RefreshCallback.Listener {
    public static final SparseIntArray sViewsWithIds;
    /**
     * The pull-to-refresh callback with source id 1. It is attached once in executeBindings and
     * answered by _internalCallbackInvoke.
     */
    public final RefreshCallback mCallback1;
    public long mDirtyFlags;
    public final TextView mboundView1;
    public final TextView mboundView2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 6 to 11 are found by id. Slots 0 to 5 come from the layout's binding tags,
        // including the two text views in slots 1 and 2.
        sparseIntArray.put(R.id.app_bar_layout, 6);
        sViewsWithIds.put(R.id.athletics_toolbar_container, 7);
        sViewsWithIds.put(R.id.athletics_toolbar, 8);
        sViewsWithIds.put(R.id.cl_athletics_container, 9);
        sViewsWithIds.put(R.id.txt_empty_results, 10);
        sViewsWithIds.put(R.id.rv_athletics, 11);
    }

    public AthleticsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    private AthleticsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 tells the base class that this binding watches two observable fields, the header
        // LiveData and the alert LiveData.
        super(bindingComponent, view, 2, (AppBarLayout) bindings[6], (CoordinatorLayout) bindings[0],
                (MaterialToolbar) bindings[8], (ConstraintLayout) bindings[7], (CalendarView) bindings[3],
                (ConstraintLayout) bindings[9], (ExtendedFloatingActionButton) bindings[5],
                (RecyclerView) bindings[11], (SwipeRefreshLayout) bindings[4], (MaterialTextView) bindings[10]);
        this.mDirtyFlags = -1L;
        this.coordinator.setTag(null);
        this.calendarView.setTag(null);
        this.fab.setTag(null);
        TextView textView = (TextView) bindings[1];
        this.mboundView1 = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[2];
        this.mboundView2 = textView2;
        textView2.setTag(null);
        this.swipeRefresh.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback1 = new RefreshCallback(this, 1);
        synchronized (this) {
            // Bit 8 marks the first pass. On that pass executeBindings reads both LiveData values,
            // passes the view model to the calendar and attaches the refresh action.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean flag;
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the header and 1 for
        // the alert. Returning true makes the base class schedule a rebind.
        if (localFieldId == 0) {
            flag = onChangeViewModelHeader(fieldId, (LiveData) object);
        } else if (localFieldId == 1) {
            flag = onChangeViewModelAlert(fieldId, (LiveData) object);
        } else {
            flag = false;
        }
        return flag;
    }

    private boolean onChangeViewModelAlert(int fieldId, LiveData<AlertItem> liveData) {
        // Only fieldId 0, a change of the whole value, marks the alert dirty; any other id is
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setViewModel(AthleticsViewModel athleticsViewModel) {
        this.mViewModel = athleticsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean hasAlerts;
        String headerTitle;
        String alertTitle;
        LiveData<AthleticsHeader> headerLiveData;
        LiveData<AlertItem> alertLiveData;
        List<FilterItem> alertEvents = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AthleticsViewModel viewModel = this.mViewModel;
        alertTitle = null;
        // Mask 15 covers any input. Mask 13 covers the header (bit 1), view model or first pass.
        // Mask 14 covers the alert (bit 2), view model or first pass. Mask 12 covers the view
        // model or first pass, and mask 8 covers the first pass only.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {
                if (viewModel != null) {
                    headerLiveData = viewModel.header;
                } else {
                    headerLiveData = null;
                }
                // Registering again on every pass moves the observer to the current view model's
                // LiveData, or drops it when the view model or the LiveData is null.
                updateLiveDataRegistration(0, headerLiveData);
                AthleticsHeader header = headerLiveData != null ? headerLiveData.getValue() : null;
                if (header != null) {
                    headerTitle = header.title;
                } else {
                    headerTitle = null;
                }
            } else {
                headerTitle = null;
            }
            if ((dirtyFlags & 14) != 0) {
                if (viewModel != null) {
                    alertLiveData = viewModel.alert;
                } else {
                    alertLiveData = null;
                }
                updateLiveDataRegistration(1, alertLiveData);
                AlertItem alert = alertLiveData != null ? alertLiveData.getValue() : null;
                if (alert != null) {
                    alertEvents = alert.items;
                    alertTitle = alert.title;
                } else {
                    alertTitle = null;
                    alertEvents = null;
                }
                // hasAlerts ends true only for a non-null, non-empty item list. Example: two items
                // give isEmpty false, which is negated to true, so the fab is visible; a null
                // alert or a null or empty list gives false and hides the fab.
                if (alertEvents != null) {
                    hasAlerts = alertEvents.isEmpty();
                } else {
                    hasAlerts = true;
                }
                hasAlerts = !hasAlerts;
            } else {
                hasAlerts = false;
            }
        } else {
            hasAlerts = false;
            headerTitle = null;
        }
        // The calendar gets the same view model, null included.
        if ((dirtyFlags & 12) != 0) {
            this.calendarView.setViewModel(viewModel);
        }
        if ((dirtyFlags & 14) != 0) {
            BindingAdapters.setVisibleIf(this.fab, hasAlerts);
            TextViewBindingAdapter.setText(this.mboundView1, alertTitle);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, headerTitle);
        }
        // Attached only on the first pass; the refresh gesture calls back into
        // _internalCallbackInvoke through mCallback1.
        if ((dirtyFlags & 8) != 0) {
            BindingAdapters.setOnRefreshAction(this.swipeRefresh, this.mCallback1);
        }
    }

    private boolean onChangeViewModelHeader(int fieldId, LiveData<AthleticsHeader> liveData) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void _internalCallbackInvoke(int sourceId) {
        // Pull to refresh (source 1) loads the games again.
        AthleticsViewModel viewModel = this.mViewModel;
        // A refresh that arrives before a view model is set is dropped.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }
}
