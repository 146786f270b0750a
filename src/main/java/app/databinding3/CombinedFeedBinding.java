/*
 * Binds the combined feed layout to a CombinedFeedViewModel and keeps the toolbar subtitle in step
 * with the view model's header LiveData. Each change enters through setViewModel, setVariable,
 * invalidateAll or onFieldChange. Each of these sets a bit in mDirtyFlags while holding the
 * binding's lock and then asks for a rebind. executeBindings takes and clears the flags in one
 * locked step. If any of the three bits is set, it registers the header LiveData in slot 0 again
 * and writes the subtitle. The constructor seeds the initial-pass bit, so the first
 * executeBindings sets the subtitle even if no variable was ever set.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import app.news.feed.CombinedFeedViewModel;
import app.schools.dynamic.models.AthleticsHeader;

/**
 * Binding of layout combined_feed_fragment (the combined feed): its views and its variable
 * viewModel (BR id 34); the toolbar's subtitle follows the school's header (LiveData slot 0).
 */
public class CombinedFeedBinding extends ViewDataBinding {
    /**
     * Maps layout view ids to their index in the array that mapBindings fills; the indexes 2 to 5
     * here are the ones the private constructor casts to the app bar, refresh layout, list and
     * empty text.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.appBarLayout, 2);
        VIEW_IDS.put(R.id.srl_combined_feed, 3);
        VIEW_IDS.put(R.id.rv_combined_feed, 4);
        VIEW_IDS.put(R.id.tv_combined_feed_empty, 5);
    }

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialTextView emptyText;

    @Nullable
    protected CombinedFeedViewModel mViewModel;

    /**
     * Starts with every bit set, but the constructor replaces it with 0x4 before any rebind can
     * read it.
     */
    public long mDirtyFlags = -1;

    public CombinedFeedBinding(DataBindingComponent component, View view) {
        // mapBindings is asked for 6 slots, indexes 0 to 5, which the private constructor then
        // reads by fixed position, so the slot count and the casts must change together.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, VIEW_IDS));
    }

    private CombinedFeedBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the number of observed slots; slot 0 is the header LiveData registered in
        // executeBindings.
        super(component, view, 1);
        this.appBarLayout = (AppBarLayout) bindings[2];
        this.toolbar = (MaterialToolbar) bindings[1];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.emptyText = (MaterialTextView) bindings[5];
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        // Tagging the root with this binding lets the binding be looked up again from its view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x4 is the initial pass; both masks below include it.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setViewModel(@Nullable CombinedFeedViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The 0x2 bit falls inside the 0x7 mask of executeBindings, so the header is read
            // again from the new view model on the next pass.
            this.mDirtyFlags |= 0x2L;
        }
        // Tells observers of property 34 that the view model changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Nullable
    public CombinedFeedViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 34 is accepted; any other id returns false and changes nothing, and a value of
        // another type fails at the cast.
        if (34 == variableId) {
            setViewModel((CombinedFeedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than adding to them, since 0x4 alone makes executeBindings
            // redo all of its work.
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
        // Slot 0 is the header; only fieldId 0, a change of the whole value, marks it dirty.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change needs a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags under one lock means a change made while binding sets
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CombinedFeedViewModel viewModel = this.mViewModel;
        String subtitle = null;
        // 0x7 is the header (0x1), the view model (0x2) or the initial pass (0x4).
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model the LiveData is null, so slot 0 is unregistered and the subtitle
            // ends up null.
            LiveData<AthleticsHeader> headerLive = viewModel != null ? viewModel.events : null;
            // Registering again on each pass moves the observer when a new view model brings a
            // different LiveData.
            updateLiveDataRegistration(0, headerLive);
            AthleticsHeader header = headerLive != null ? headerLive.getValue() : null;
            if (header != null) {
                // For example, a header whose name is "Varsity" gives the subtitle "Varsity"; a
                // header with no value yet leaves it null.
                subtitle = header.name;
            }
            // Set even when null, so a subtitle left by an earlier header or view model is
            // cleared.
            this.toolbar.setSubtitle(subtitle);
        }
    }
}
