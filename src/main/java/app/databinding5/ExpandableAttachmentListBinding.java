/*
 * Provides typed handles to an attachment list that can fold: the outer layout, the recycler of
 * rows, the show-more row and the count text. No values are bound, so setVariable refuses every id
 * and the views must be driven from code. inflate calls inflateInternal with the default
 * component, which builds the concrete binding for this layout.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;

/**
 * Base of the binding of layout expandable_attachment_list: the attachment rows and the count of
 * those folded away. No variables.
 */
public abstract class ExpandableAttachmentListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout attachmentsLayout;
    @NonNull
    public final RecyclerView attachmentsRecyclerView;
    @NonNull
    public final LinearLayout showMoreView;
    @NonNull
    public final TextView attachmentsCount;

    protected ExpandableAttachmentListBinding(DataBindingComponent component, View root, int localFieldCount,
            LinearLayout attachmentsLayout, RecyclerView attachmentsRecyclerView, LinearLayout showMoreView, TextView attachmentsCount) {
        super(component, root, localFieldCount);
        this.attachmentsLayout = attachmentsLayout;
        this.attachmentsRecyclerView = attachmentsRecyclerView;
        this.showMoreView = showMoreView;
        this.attachmentsCount = attachmentsCount;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static ExpandableAttachmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.expandable_attachment_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
