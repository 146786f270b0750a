/*
 * Holds the app bar, toolbar and file list views of the thread files screen, all fixed at
 * construction. It binds no variables: setVariable refuses every id and invalidateAll only
 * schedules a rebind.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding base of the messages_thread_attachments_fragment layout: the app bar, its toolbar and
 * the thread's files.
 */
public abstract class AttachmentsBindingBase extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final RecyclerView rvAttachments;
    public final MaterialToolbar toolbar;

    /**
     * The concrete binding passes in the views after inflation, and they are stored without
     * checks, so a null argument stays null.
     */
    protected AttachmentsBindingBase(DataBindingComponent component, View root, int localFieldCount,
            AppBarLayout appBarLayout, RecyclerView rvAttachments, MaterialToolbar toolbar) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.rvAttachments = rvAttachments;
        this.toolbar = toolbar;
    }

    /**
     * Returning false tells the data-binding runtime that this binding has no variable with that
     * id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
