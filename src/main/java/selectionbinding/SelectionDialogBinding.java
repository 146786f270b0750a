/*
 * Binds the selection dialog layout to a title string and a NewsViewHolder. The constructor takes
 * its views from the slots that mapBindings fills, marks the first bind and asks for a rebind.
 * Each setter stores its value, marks its dirty bit and asks for a rebind. executeBindings then
 * takes and clears the flags under the lock and writes the title into its text view. A click
 * relayed through BindingClickListener calls the holder's confirm.
 */
package selectionbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;

import app.listeners.BindingClickListener;
import app.search.ui.NewsViewHolder;

/**
 * Binds the selection dialog: its title, its search and its list (the Done button is laid over it
 * when it shows). Dirty bits: 0x1 title, 0x2
 * viewModel, 0x4 first bind.
 */
public class SelectionDialogBinding extends ViewDataBinding implements BindingClickListener.Listener {
    /**
     * Maps each layout view id to its slot in the array mapBindings fills: slots 3 to 7 hold the
     * list, the two content views, the action button and the search view.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.selection_default_content, 4);
        sViewsWithIds.put(R.id.selection_search_content, 5);
        sViewsWithIds.put(R.id.selection_action_button, 6);
        sViewsWithIds.put(R.id.selection_search_view, 7);
    }

    public final TextView titleText;
    public final RecyclerView list;
    public final View defaultContent;
    public final View searchContent;
    public final ImageButton actionButton;
    public final SearchView searchView;

    @Nullable
    protected String title;
    @Nullable
    protected NewsViewHolder viewModel;

    public final View.OnClickListener clickListener;
    public long mDirtyFlags;

    public SelectionDialogBinding(DataBindingComponent component, View root) {
        // Asks for 8 slots; the title text lands in slot 1 and the root in slot 0, both found by
        // their layout tags rather than by this id table.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private SelectionDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        // Every bit is set here until the first-bind value below replaces it.
        this.mDirtyFlags = -1L;
        this.titleText = (TextView) bindings[1];
        // The tag that located the view is cleared once the field holds the view.
        titleText.setTag(null);
        this.list = (RecyclerView) bindings[3];
        this.defaultContent = (View) bindings[4];
        this.searchContent = (View) bindings[5];
        this.actionButton = (ImageButton) bindings[6];
        this.searchView = (SearchView) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be looked up again from the view.
        root.setTag(R.id.dataBinding, this);
        // Source id 1 routes this listener's clicks to onClick below.
        clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        // Schedules executeBindings, so the first pass writes the title even while it is still
        // null.
        requestRebind();
    }

    @NonNull
    public static SelectionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.selection_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a setter or invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than adding to them; the first-bind bit alone already
            // passes the title check.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            // The flags are read and cleared together under the lock, so a setter that runs during
            // this pass marks a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // 0x5 is the title bit or the first-bind bit: with title "Classes" set after the first
        // bind, the flags are 0x1, the check passes and the text reads Classes.
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // Read once into a local, so the null check and the call use the same holder.
        NewsViewHolder viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.confirm();
        }
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        // The text changes only when the scheduled executeBindings runs, not here.
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public NewsViewHolder getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable NewsViewHolder viewModel) {
        // Marks bit 0x2, which the title check in executeBindings does not test.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
}
