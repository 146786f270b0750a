/*
 * Holds a subscribe menu whose title, list and done button are found by id into slots 1 to 3, with
 * the root in slot 0. It has no bound variables: the constructor sets dirty bit 1 and
 * executeBindings only clears it, so hasPendingBindings is true just until the first pass.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

public class SubscribeMenuBinding extends SchoolsMenuSubscribeBinding {

    public static final SparseIntArray viewIdIndices;
    public long dirtyFlags = -1L;

    static {
        viewIdIndices = new SparseIntArray();
        viewIdIndices.put(R.id.subscribe_title, 1);
        viewIdIndices.put(R.id.subscribe_elements, 2);
        viewIdIndices.put(R.id.menu_done_button, 3);
    }

    public SubscribeMenuBinding(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, viewIdIndices));
    }

    private SubscribeMenuBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (MaterialButton) bindings[3]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]);

        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int opcode) {

        // Nothing is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
