/*
 * Holds the app bar, toolbar and member list views of the thread members screen, all fixed at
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
 * Binding base of the messages_thread_members_fragment layout: the app bar, its toolbar and the
 * members list.
 */
public abstract class MembersBindingBase extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final RecyclerView rvMembers;
    public final MaterialToolbar toolbar;

    /**
     * Stores each view as given. The fields are final, so none of them can be replaced later.
     */
    protected MembersBindingBase(DataBindingComponent component, View root, int localFieldCount,
            AppBarLayout appBarLayout, RecyclerView rvMembers, MaterialToolbar toolbar) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.rvMembers = rvMembers;
        this.toolbar = toolbar;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
