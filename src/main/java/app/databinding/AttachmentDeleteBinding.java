/*
 * Binds one attachment row that shows an icon and a name and reports its position when tapped.
 * Callers supply the attachment, the row's selected index and the shared
 * SubmitAssignmentViewModel. Each setter ORs its bit into mDirtyFlags and requests a rebind, and
 * executeBindings later applies only the work whose bits are set. A tap on the row's root writes
 * the stored index into the view model's selectedAttachmentPosition. The view model is also
 * observed as field 0, so its property changes mark it dirty, though no view depends on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.assignment.SubmitAssignmentViewModel;
import app.attachments.model.Attachment2;
import app.attachments.ui.AttachmentViews;
import app.listeners.BindingClickListener;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

public class AttachmentDeleteBinding extends BaseAttachmentBinding implements BindingClickListener.Listener {

    public static final SparseIntArray sViewIdMap;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.b_delete_attachment, 3);
    }

    // views
    public final ConstraintLayout root;

    public final View.OnClickListener mClickListener;

    public AttachmentDeleteBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots are allocated: 0 is the root layout, 1 and 2 are the icon and name found by
        // binding tags, and 3 is the delete button from sViewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIdMap));
    }

    private AttachmentDeleteBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 passed here is the count of observed fields, matching the single local field id 0
        // handled in onFieldChange.
        super(bindingComponent, view, 1,
                (MaterialButton) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        this.attachmentIcon.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.attachmentName.setTag(null);
        view.setTag(R.id.dataBinding, this);
        mClickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Starts with only the one-time click-listener bit; because 0x8 falls inside the 0xc
            // mask, the first pass also binds icon and name, using a null attachment if none has
            // been set.
            mDirtyFlags = 8L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local field 0 is the view model; any other id is reported as unhandled.
        if (localFieldId != 0) {
            return false;
        }

        return onChangeViewModel((SubmitAssignmentViewModel) variable, fieldId);
    }

    private boolean onChangeViewModel(SubmitAssignmentViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAttachment(Attachment2 Attachment) {
        this.attachment = Attachment;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSelectedIndex(java.lang.Integer selectedIndex) {
        this.selectedIndex = selectedIndex;
        synchronized (this) {
            // selectedIndex feeds only the click handler, so this bit triggers no view update in
            // executeBindings.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SubmitAssignmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxAttachment2GetName = null;
        Attachment2 Attachment = this.attachment;

        // 0xc combines the attachment bit 0x4 with the initial bit 0x8. Setting only selectedIndex
        // gives 0x2 & 0xc = 0 and skips the reads, while setting the attachment gives 0x4 & 0xc =
        // 4 and rebinds icon and name.
        if ((dirtyFlags & 0xcL) != 0) {
            // read Attachment::getName
            if (Attachment != null) {
                // The name stays null when the attachment is null, so the name text is cleared.
                androidxDatabindingViewDataBindingSafeUnboxAttachment2GetName = Attachment.name;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            AttachmentViews.setAttachmentIcon(this.attachmentIcon, Attachment);
            TextViewBindingAdapter.setText(this.attachmentName, androidxDatabindingViewDataBindingSafeUnboxAttachment2GetName);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.root.setOnClickListener(mClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        java.lang.Integer selectedIndex = this.selectedIndex;
        SubmitAssignmentViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Unboxing requires selectedIndex to have been set before a tap arrives while a view
            // model is present.
            int selectedIndexValue = selectedIndex;
            viewModel.selectedAttachmentPosition.setValue(selectedIndexValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): selectedIndex
        flag 2 (0x4L): attachment
        flag 3 (0x8L): initial click listener binding
    flag mapping end*/
}
