/*
 * Binds the forms list screen to its view model: the empty view follows the isEmpty LiveData, the
 * toolbar subtitle follows the header's subtitle, and pull-to-refresh calls back into the view
 * model. The two LiveData values are observed local fields 0 and 1; when either changes,
 * onFieldChange sets its dirty bit and the next executeBindings re-reads it. Bit 1 is isEmpty, 2
 * the header, 4 the view model and 8 the first pass.
 */
package forms.binding;

import app.binding.util.BindingAdapters;
import app.sytalix.list.FormsViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;



import app.schools.dynamic.models.AthleticsHeader;


import app.callback.RefreshCallback;

import kotlin.jvm.functions.Function0;

public class FormsListBinding
        extends FormsBindingBase
        implements RefreshCallback.Listener {
    /**
     * Views without binding expressions, mapped by layout id to slots 4 and 5 of the 6-entry
     * array.
     */
    public static final SparseIntArray sViewsWithIds;
    public final Function0 callback;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.rv_forms_list, 5);
    }

    public FormsListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private FormsListBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 2 passed to the base is the number of observed local fields, matching the two
        // LiveData ids handled in onFieldChange.
        super(bindingComponent, view, 2, (MaterialTextView) objects[3], (Toolbar) objects[1], (RecyclerView) objects[5], (SwipeRefreshLayout) objects[2], (AppBarLayout) objects[4]);
        this.dirtyFlags = -1L;
        this.emptyView.setTag(null);
        this.toolbar.setTag(null);
        ((CoordinatorLayout) objects[0]).setTag(null);
        this.refreshLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.callback = new RefreshCallback(this, 1);
        synchronized (this) {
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
    public boolean onFieldChange(int n, Object object, int n2) {
        // Id 1 is the header LiveData, and id 0, reached by falling out of the switch, is isEmpty;
        // only change kind 0 sets a bit, and any other id or kind returns false so no rebind is
        // scheduled.
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                LiveData liveData = (LiveData) object;
                if (n2 != 0) return false;
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            }
            case 0:
        }
        LiveData liveData = (LiveData) object;
        if (n2 != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setViewModel(FormsViewModel formsViewModel) {
        this.viewModel = formsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(34);
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long l2;
        synchronized (this) {
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FormsViewModel formsViewModel = this.viewModel;
        boolean bl3 = false;
        String string2 = null;
        // Mask 15 covers every bit; inside it, mask 13 (isEmpty, view model or first pass) and
        // mask 14 (header, view model or first pass) are checked separately. Example: a header
        // change alone leaves 2, so only the subtitle is re-read, while setViewModel leaves 4 and
        // both are.
        if ((15L & l2) != 0L) {
            if ((13L & l2) != 0L) {
                LiveData<Boolean> isEmpty = null;
                if (formsViewModel != null) {
                    isEmpty = formsViewModel.isEmpty;
                }
                // Registration ties changes of this LiveData to local field 0 and moves the
                // observer to the new LiveData when the view model is replaced.
                this.updateLiveDataRegistration(0, isEmpty);
                Boolean empty = isEmpty != null ? isEmpty.getValue() : null;
                if (empty != null) {
                    // The empty view shows only once the first page tells that no form matches;
                    // until then it stays hidden.
                    bl3 = empty;
                }
            }
            if ((14L & l2) != 0L) {
                LiveData<AthleticsHeader> header = formsViewModel != null ? formsViewModel.header : null;
                this.updateLiveDataRegistration(1, header);
                // With no view model, no header LiveData or no value yet, the subtitle is set to
                // null.
                AthleticsHeader athleticsHeader = header != null ? header.getValue() : null;
                if (athleticsHeader != null) {
                    string2 = athleticsHeader.subtitle;
                }
            }
        }
        if ((13L & l2) != 0L) {
            BindingAdapters.setVisibleIf(this.emptyView, bl3);
        }
        if ((l2 & 14L) != 0L) {
            this.toolbar.setSubtitle(string2);
        }
        if ((l2 & 8L) != 0L) {
            // The refresh action is attached only on the first pass; the callback reads the view
            // model at the moment of the pull.
            BindingAdapters.setOnRefreshAction(this.refreshLayout, this.callback);
        }
    }

    // The pull-to-refresh action: the view model loads the forms again.
    @Override
    public void _internalCallbackInvoke(int sourceId) {
        FormsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.refresh();
        }
        // The spinner is turned off right after refresh returns, and also when no view model is
        // set.
        this.refreshLayout.setRefreshing(false);
    }
}
