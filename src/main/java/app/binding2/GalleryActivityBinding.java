/*
 * Binds the gallery screen's layout to its views. A static table gives each of four view ids a
 * slot in a five-entry array that ViewDataBinding.mapBindings fills, and slot 0 holds the
 * coordinator layout. The constructor casts the slots and passes them to the base class, then
 * marks one dirty bit and requests a rebind. With no bound variables, executeBindings only clears
 * the flags and onFieldChange ignores every change.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.branelor.springdale.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class GalleryActivityBinding extends ViewBindingBase {

  /**
   * Slots 1 to 4 come from these ids; slot 0 is not listed, which is why the array has five
   * entries.
   */
  public static final SparseIntArray viewIndexMap = new SparseIntArray();

  static {
    viewIndexMap.put(R.id.constraintLayout, 1);
    viewIndexMap.put(R.id.tv_gallery_counter, 2);
    viewIndexMap.put(R.id.vp_gallery_activity, 3);
    viewIndexMap.put(R.id.fab_gallery_activity_close, 4);
  }

  /**
   * Every bit is set until the constructor narrows it to 1; any non-zero value means a binding is
   * pending.
   */
  public long dirtyFlags = -1L;

  public GalleryActivityBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexMap));
  }

  // The views are mapped once and then handed to the base constructor.
  private GalleryActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (CoordinatorLayout) bindings[0],
        (ConstraintLayout) bindings[1],
        (FloatingActionButton) bindings[4],
        (TextView) bindings[2],
        (ViewPager2) bindings[3]);

    rootLayout.setTag(null);
    // Stores this binding on the root under the dataBinding key so it can be looked up from the
    // view.
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      dirtyFlags = 1L;
    }
    // The pending state lasts until executeBindings sets the flags to zero.
    requestRebind();
  }

  @Override public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
