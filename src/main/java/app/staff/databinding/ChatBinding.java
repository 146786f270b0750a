/*
 * Keeps the views of the messages screen in final fields and holds one list view model; the
 * concrete subclass passes the views to the constructor and implements setViewModel. The data
 * binding runtime reaches the view model through setVariable with a numeric id: it routes 34 to
 * setViewModel and answers false for anything else. invalidateAll only asks for a new binding pass
 * and leaves dirty-flag handling to the subclass.
 */
package app.staff.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.WaitListProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import messages.StaffListViewModel;

/**
 * Base of the binding of layout messages_list_fragment (a class's messages): the list's view
 * model (viewModel, BR id 34).
 */
public abstract class ChatBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnCreateChat;
    @NonNull
    public final RecyclerView rvMessages;
    @NonNull
    public final AppBarLayout toolbar;
    @NonNull
    public final MaterialTextView emptyText;
    @NonNull
    public final MaterialTextView loadingText;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final MaterialTextView tvTitle;
    @NonNull
    public final WaitListProgress tvErrorMessage;

    /**
     * Stored by the subclass's setViewModel and null until then; getViewModel returns it as it
     * stands.
     */
    @Nullable
    protected StaffListViewModel mViewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding; each view is kept exactly as the subclass
     * hands it over, in this parameter order.
     */
    protected ChatBinding(DataBindingComponent component, View root, int localFieldCount, ImageButton btnCreateChat,
            RecyclerView rvMessages, AppBarLayout toolbar, MaterialTextView emptyText, MaterialTextView loadingText,
            MaterialTextView titleText, MaterialTextView tvTitle, WaitListProgress tvErrorMessage) {
        super(component, root, localFieldCount);
        this.btnCreateChat = btnCreateChat;
        this.rvMessages = rvMessages;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.loadingText = loadingText;
        this.titleText = titleText;
        this.tvTitle = tvTitle;
        this.tvErrorMessage = tvErrorMessage;
    }

    public abstract void setViewModel(@Nullable StaffListViewModel viewModel);

    @Nullable
    public StaffListViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The cast runs before the setter, so a value of another type fails here with
        // ClassCastException instead of being ignored.
        if (34 == variableId) {
            setViewModel((StaffListViewModel) variable);
            return true;
        }
        // Any other id means this layout has no such variable, and the caller learns that from
        // false.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules executeBindings for a later frame instead of binding at once.
        requestRebind();
    }
}
