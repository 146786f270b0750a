/*
 * Binds one form row: its title goes into the text view, and a click on the whole row is routed to
 * the view model. Bit 1 marks the item, 2 the view model and 4 the first pass set in the
 * constructor; executeBindings takes and clears the bits under the lock. The view model bit
 * triggers no view update, since the view model is read only when the row is clicked.
 */
package forms.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.textview.MaterialTextView;

import app.sytalix.list.FormsViewModel;

import app.listeners.BindingClickListener;

import com.branelor.media.forms_v2.provider.domain.models.FormV2;

import app.binding.util.BindingAdapters;

public class FormItemBinding extends FormItemBindingBase implements BindingClickListener.Listener {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    public final ConstraintLayout rootLayout;

    public final MaterialTextView textView;

    public final View.OnClickListener clickCallback;

    static {

        sViewsWithIds = new SparseIntArray();

        // Only the end icon has no binding expression; it takes slot 2, while slots 0 and 1 hold
        // the root layout and the title view.
        sViewsWithIds.put(R.id.end_icon, 2);

    }

    public FormItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private FormItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        super(bindingComponent, view,

                0,

                (ImageView) bindings[2]);

        this.dirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);

        this.textView = (MaterialTextView) bindings[1];

        this.textView.setTag(null);

        view.setTag(R.id.dataBinding, this);

        this.clickCallback = new BindingClickListener(this, 1);

        synchronized (this) {

            // The first pass attaches the click listener and, through mask 5, binds the title.
            this.dirtyFlags = 4L;

        }

        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.dirtyFlags != 0L)

                return true;

        }

        return false;

    }


    @Override
    public boolean onFieldChange(int paramInt, Object paramObject, int paramInt1) {

        // No observable fields are tracked, so no field change ever schedules a rebind.
        return false;

    }


    @Override
    public void setItem(FormV2 paramFormItem) {

        this.item = paramFormItem;

        synchronized (this) {

            this.dirtyFlags |= 0x1L;

        }

        notifyPropertyChanged(11);

        requestRebind();

    }


    @Override
    public void setViewModel(FormsViewModel paramFormsViewModel) {

        this.viewModel = paramFormsViewModel;

        synchronized (this) {

            this.dirtyFlags |= 0x2L;

        }

        notifyPropertyChanged(34);

        requestRebind();

    }


    @Override
    public void executeBindings() {

        long l1;

        synchronized (this) {

            l1 = this.dirtyFlags;

            this.dirtyFlags = 0L;

        }

        FormV2 formItem = this.item;

        long l2 = 0L;

        String str = null;

        // Mask 5 matches the item bit or the first pass; a null item leaves the title null for
        // setTextOrHide.
        long l3 = 5L & l1;

        if (l3 != 0L) {

            if (formItem != null) {

                str = formItem.title;

            }

            // Records that the title was computed, so the text is written only when the mask
            // matched.
            l2 = 1L;

        }

        if ((l1 & 0x4L) != 0L) {

            // Only the first pass sets the listener; later item changes keep the same callback,
            // which reads the current item when clicked.
            this.rootLayout.setOnClickListener(this.clickCallback);

        }

        if (l2 != 0L) {

            BindingAdapters.setTextOrHide(this.textView, str);

        }

    }


    // The row's click: the view model opens the row's form.
    @Override
    public void onClick(int sourceId, View callbackArg_0) {
        FormsViewModel viewModel = this.viewModel;
        FormV2 item = this.item;
        // A click before both the view model and the item are set does nothing.
        if (viewModel != null && item != null) {
            viewModel.open(item);
        }
    }
}
