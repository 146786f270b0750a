/*
 * Binds the live feed fragment's root view to a LiveFeedViewModel and keeps the toolbar title in
 * step with the view model's events LiveData. Three things mark work in mDirtyFlags and ask for a
 * rebind: setting the view model, a change to the observed LiveData (reported through
 * onFieldChange), and invalidateAll. executeBindings then takes and clears those bits under the
 * lock, re-registers the observer on the current LiveData and writes the title. The constructor
 * takes the layout's five mapped views from one array, fills the public view fields from it and
 * schedules the first pass.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import app.live_feed.LiveFeedViewModel;
import app.schools.dynamic.models.AlertItem;

/**
 * Binding of layout live_feed_fragment (the live feed): its views and its variable viewModel (BR id
 * 34); the toolbar's title follows the section (LiveData slot 0).
 */
public class LiveFeedBinding extends ViewDataBinding {
    /**
     * Maps ids of views that have no binding expression to their slot in the bindings array. Slots
     * 0 (root) and 1 (toolbar) are found through layout tags, which the constructor clears
     * afterwards.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.appBarLayout, 2);
        VIEW_IDS.put(R.id.rv_live_feed, 3);
        VIEW_IDS.put(R.id.tv_live_feed_empty, 4);
    }

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final MaterialTextView emptyText;

    @Nullable
    protected LiveFeedViewModel mViewModel;

    /**
     * Bits: 0x1 means the section LiveData changed, 0x2 means a view model was set, and 0x4 means
     * a full pass. The -1 start value is replaced in the constructor, and every read or write
     * happens under synchronized(this).
     */
    public long mDirtyFlags = -1;

    public LiveFeedBinding(DataBindingComponent component, View view) {
        // 5 is the slot count: root, toolbar and the three ids in VIEW_IDS.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, VIEW_IDS));
    }

    private LiveFeedBinding(DataBindingComponent component, View view, Object[] bindings) {
        // One local observable slot, slot 0, which holds the view model's events LiveData.
        super(component, view, 1);
        this.appBarLayout = (AppBarLayout) bindings[2];
        this.toolbar = (MaterialToolbar) bindings[1];
        this.recycler = (RecyclerView) bindings[3];
        this.emptyText = (MaterialTextView) bindings[4];
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        // The tag lets the library find this binding again from the root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x4 is the initial pass; both masks below include it.
            this.mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    public void setViewModel(@Nullable LiveFeedViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 falls inside the 0x7 mask, so the next pass re-registers slot 0 on the new
            // view model's LiveData.
            this.mDirtyFlags |= 0x2L;
        }
        // Tells outer observers of this binding that BR id 34 changed.
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Nullable
    public LiveFeedViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (34 == variableId) {
            setViewModel((LiveFeedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because 0x4 alone already passes the 0x7 mask.
            this.mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the section; only fieldId 0, a change of the whole value, marks it dirty.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LiveFeedViewModel viewModel = this.mViewModel;
        // 0x7 is the section (0x1), the view model (0x2) or the initial pass (0x4).
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<AlertItem> sectionLive = viewModel != null ? viewModel.events : null;
            // Registering on every pass moves the observer when the view model is replaced, and
            // null unregisters it. For example, swapping view model A for B sets 0x2, and this
            // call then observes B.events.
            updateLiveDataRegistration(0, sectionLive);
            AlertItem section = sectionLive != null ? sectionLive.getValue() : null;
            // A null section clears the title.
            this.toolbar.setTitle(section != null ? section.title : null);
        }
    }
}
