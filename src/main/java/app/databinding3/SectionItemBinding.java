/*
 * Binds one entry of the sections menu: the title text comes from the section, and a click either
 * opens that section or, if it is already the current one, only asks the menu to close. Bits 0x1
 * (section), 0x2 (view model) and 0x4 (first pass) share mDirtyFlags under the object's lock. The
 * click path reads the view model's content repository at click time, and the icon view is mapped
 * by id but gets no binding here.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.springdale.R;

import app.content.ContentRepository;
import app.listeners.BindingClickListener;
import app.schools.dynamic.models.AlertItem;
import app.sections.SectionsViewModel;
import kotlin.jvm.internal.Intrinsics;

public class SectionItemBinding extends SectionItemBindingBase implements BindingClickListener.Listener {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The icon has no binding expression, so it is found by id at slot 2.
        sViewsWithIds.put(R.id.icon, 2);
    }

    public final ConstraintLayout container;

    public final TextView titleText;

    public final View.OnClickListener clickListener;
    public long mDirtyFlags;

    public SectionItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private SectionItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Only the icon goes to the base class; the container and title are held in fields of this
        // class.
        super(component, root, 0, (ImageView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.container = (ConstraintLayout) bindings[0];
        container.setTag(null);
        this.titleText = (TextView) bindings[1];
        titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Bit 0x4 makes the first pass set the title and attach the listener.
            mDirtyFlags = 4L;
        }
        requestRebind();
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
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AlertItem section = this.section;
        String sectionTitle = null;
        long sectionDirtyFlags = dirtyFlags & 0x5L;

        // With no section the title is cleared to null.
        if (sectionDirtyFlags != 0L && section != null) {
            sectionTitle = section.title;
        }
        // Attached once, on the first pass only.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.container.setOnClickListener(clickListener);
        }
        if (sectionDirtyFlags != 0L) {
            TextViewBindingAdapter.setText(this.titleText, sectionTitle);
        }
    }

    @Override
    public void setSection(AlertItem section) {
        this.section = section;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        AlertItem section = this.section;
        SectionsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Throws when no section has been set.
            Intrinsics.checkNotNullParameter(section, "newSection");
            AlertItem currentSection = viewModel.contentRepository.currentSection.getValue();
            // selecting the section that is already shown only closes the menu
            if (currentSection != null && currentSection.id == section.id && currentSection.destination == section.destination) {
                // A fresh object on every click, so each click is a new value for observers of
                // closeMenuEvent.
                viewModel.closeMenuEvent.setValue(new Object());
            } else {
                // Opens by id and destination, with no event id.
                viewModel.contentRepository.openSection(section.id, null, section.destination);
            }
        }
    }

    @Override
    public void setViewModel(SectionsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Marks the binding pending only; onClick reads the view model itself.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
}
