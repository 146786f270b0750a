package app.databinding.forms;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

/**
 * Binding with no variables: it holds no bound data, so its only pending work is the initial pass
 * marked in the constructor.
 */
public class PlaceholderBinding extends EmptyItemBinding {
	
	public long dirtyFlags;
	
	public PlaceholderBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
	}
	
	private PlaceholderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0);
		dirtyFlags = 0xffffffffffffffffL;
		((ConstraintLayout) bindings[0]).setTag(null);
		root.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// Bit 0x1 marks the initial binding pass; executeBindings clears it.
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}
	
	@Override
	public void executeBindings() {
		// Nothing is bound, so executing only clears the pending flag.
		synchronized (this) {
			dirtyFlags = 0;
		}
	}
	
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
