/*
 * Binds a single zoomable image view. mapBindings is asked for a one-slot array, and its only
 * entry is cast to ZoomageView and passed to the base class as the image. As in the gallery
 * binding, construction sets one dirty bit and requests a rebind, executeBindings only clears the
 * flags, and field changes are ignored.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.jsibbold.zoomage.ZoomageView;

public class ZoomImageBinding extends GalleryItemBinding {

  public long dirtyFlags = -1L;

  public ZoomImageBinding(DataBindingComponent bindingComponent, View view) {
    super(bindingComponent, view, 0,
        (ZoomageView) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
    image.setTag(null);
    view.setTag(R.id.dataBinding, this);
    synchronized (this) {
      dirtyFlags = 1L;
    }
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
