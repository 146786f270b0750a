/*
 * Binds the notifications screen to its view model. The toolbar subtitle follows the athletics
 * header's subtitle, the toolbar title follows the latest alert's title, and pull-to-refresh calls
 * the view model's refresh. Setting the view model, the first pass and each LiveData emission set
 * separate dirty bits. executeBindings then registers observers on both LiveData fields, reads
 * their current values and updates only the toolbar parts whose bits are set.
 */
package app.ui.views;

import app.binding.util.BindingAdapters;
import app.callback.RefreshCallback;
import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.AthleticsHeader;
import notifications.NotificationsViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.springdale.R;
import com.google.android.material.textview.MaterialTextView;

public class NotificationsFragmentBinding extends NotificationsBindingBase implements RefreshCallback.Listener {


    public long mDirtyFlags = -1L;



    public final RefreshCallback mCallback;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_notifications_container, 3);
        sViewsWithIds.put(R.id.tv_empty_results, 4);
        sViewsWithIds.put(R.id.rv_notifications, 5);
    }

    public NotificationsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private NotificationsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 tells the base class to reserve two observed-field slots, matching the LiveData
        // registrations at local ids 0 and 1 in executeBindings.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[3], (Toolbar) bindings[1], (RecyclerView) bindings[5], (SwipeRefreshLayout) bindings[2], (MaterialTextView) bindings[4]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        toolbar.setTag(null);
        swipeRefreshLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);


        mCallback = new RefreshCallback(this, 1);
        synchronized (this) {
            // Bit 8 marks the first pass; it runs both LiveData paths (masks 13 and 14 both
            // include 8) and attaches the refresh listener, the only step gated on bit 8 alone.
            mDirtyFlags = 8;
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
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        boolean rebind = false;
        switch (localFieldId) {
            case 0:
                LiveData<AthleticsHeader> liveData = (LiveData<AthleticsHeader>) object;
                // LiveData changes arrive with field id 0; any other id leaves the flags unchanged
                // and returns false, so no rebind is requested.
                if (fieldId == 0) {
                    synchronized (this) {
                        // Bit 1 re-runs only the header path: 1 & 13 is 1 but 1 & 14 is 0, so the
                        // toolbar title is left as it was.
                        mDirtyFlags |= 1;
                    }
                    rebind = true;
                }
                return rebind;
            case 1:
                LiveData<AlertItem> liveData2 = (LiveData<AlertItem>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 2;
                    }
                    rebind = true;
                }
                return rebind;
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(@Nullable NotificationsViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in both masks 13 and 14, so a new view model re-registers both LiveData
            // observers and refreshes the title and subtitle.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void _internalCallbackInvoke(int sourceId) {
        // The view model is read when a refresh fires, not when the listener is attached, so a
        // view model set later is still used; with none set, the gesture does nothing.
        NotificationsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    public void executeBindings() {
        String viewModelAthleticsHeaderSubTitle = null;
        String viewModelNotificationsLatestAlertMessage = null;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationsViewModel notificationsViewModel = mViewModel;
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {

                LiveData<AthleticsHeader> liveData;
                if (notificationsViewModel != null) {
                    liveData = notificationsViewModel.athleticsHeader;
                } else {
                    liveData = null;
                }
                // Registers this binding on the header LiveData at local id 0, replacing any
                // earlier registration; passing null unregisters, which happens while no view
                // model is set.
                updateLiveDataRegistration(0, liveData);


                AthleticsHeader notificationsViewModelAthleticsHeader = null;
                if (liveData != null) {
                    notificationsViewModelAthleticsHeader = liveData.getValue();
                }


                if (notificationsViewModelAthleticsHeader != null) {
                    viewModelAthleticsHeaderSubTitle = notificationsViewModelAthleticsHeader.subtitle;
                }
            }
            if ((dirtyFlags & 14) != 0) {

                LiveData<AlertItem> liveData2;
                if (notificationsViewModel != null) {
                    liveData2 = notificationsViewModel.latestAlert;
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(1, liveData2);


                AlertItem notificationsViewModelNotificationsLatestAlert = null;
                if (liveData2 != null) {
                    notificationsViewModelNotificationsLatestAlert = liveData2.getValue();
                }


                if (notificationsViewModelNotificationsLatestAlert != null) {
                    viewModelNotificationsLatestAlertMessage = notificationsViewModelNotificationsLatestAlert.title;
                }
            }
        }
        if ((dirtyFlags & 13) != 0) {

            toolbar.setSubtitle(viewModelAthleticsHeaderSubTitle);
        }
        if ((dirtyFlags & 14) != 0) {

            toolbar.setTitle(viewModelNotificationsLatestAlertMessage);
        }
        if ((dirtyFlags & 8) != 0) {

            // Attached only on the first pass; the listener looks up the view model on each
            // refresh, so later view model changes need no re-attachment.
            BindingAdapters.setOnRefreshAction(swipeRefreshLayout, mCallback);
        }
    }
}
