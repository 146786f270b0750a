/*
 * Holds the views of the gallery_activity layout, handed in by a subclass's constructor once the
 * base ViewDataBinding is set up with the component, root and count of observed fields. It takes
 * no variables: setVariable returns false for every id, and invalidateAll only schedules a rebind,
 * with no dirty flags of its own.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding base of the gallery_activity layout: the root, its inner layout, the close button, the
 * counter label and the pager of photos.
 */
public abstract class ViewBindingBase extends ViewDataBinding {
    public final CoordinatorLayout rootLayout;
    public final ConstraintLayout constraintLayout;
    public final FloatingActionButton fabGalleryActivityClose;
    public final TextView tvGalleryCounter;
    public final ViewPager2 vpGalleryActivity;

    protected ViewBindingBase(DataBindingComponent component, View root, int localFieldCount,
            CoordinatorLayout rootLayout, ConstraintLayout constraintLayout,
            FloatingActionButton fabGalleryActivityClose, TextView tvGalleryCounter, ViewPager2 vpGalleryActivity) {
        super(component, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.fabGalleryActivityClose = fabGalleryActivityClose;
        this.tvGalleryCounter = tvGalleryCounter;
        this.vpGalleryActivity = vpGalleryActivity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // The pending bindings run later rather than at once; executePendingBindings applies them
        // immediately when a caller needs that.
        requestRebind();
    }
}
