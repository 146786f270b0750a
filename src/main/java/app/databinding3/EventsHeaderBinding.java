/*
 * Binds the events header row: the only view is the container, and a click on it opens the first
 * events section known to the content repository. Bit 0x1 marks a new view model and 0x2 the first
 * pass; executeBindings uses only the first-pass bit to attach the listener once. onClick reads
 * the view model, its header and the repository's section list at click time.
 */
package app.databinding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.content.ContentRepository;
import app.home.feed.EventsViewModel;
import app.listeners.BindingClickListener;
import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.AthleticsHeader;
import app.schools.dynamic.models.EventsTab;

public class EventsHeaderBinding extends EventsHeaderBindingBase implements BindingClickListener.Listener {
    public final View.OnClickListener clickListener;
    public long mDirtyFlags;

    public EventsHeaderBinding(DataBindingComponent component, View root) {
        super(component, root, 0, (ConstraintLayout) ViewDataBinding.mapBindings(component, root, 1, null, null)[0]);
        this.mDirtyFlags = -1L;
        container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Starting with only 0x2 makes the first pass attach the click listener; setting a
            // view model later does not reattach it.
            mDirtyFlags = 2L;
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
        if ((dirtyFlags & 0x2L) != 0L) {
            this.container.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        EventsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            ContentRepository contentRepository = viewModel.contentRepository;
            AthleticsHeader viewModelAthleticsHeaderGetValue = viewModel.header.getValue();
            Long eventsSectionId = null;
            // The section list is searched only when the view model's header LiveData holds a
            // value; otherwise the id stays null.
            if (viewModelAthleticsHeaderGetValue != null) {
                Iterable<AlertItem> sections = contentRepository.getSectionsState().getValue().getSections();
                if (sections != null) {
                    // first section that leads to the events tab
                    AlertItem eventsSection = null;
                    for (AlertItem section : sections) {
                        // Compares against the EVENTS constant and stops at the first match, so an
                        // earlier section wins over a later one of the same type.
                        if (section.getType() == EventsTab.EVENTS) {
                            eventsSection = section;
                            break;
                        }
                    }
                    if (eventsSection != null) {
                        eventsSectionId = eventsSection.id;
                    }
                }
            }
            // With no header value, no section list or no events section, section id 0 is opened
            // instead; no event id or destination is passed.
            contentRepository.openSection(eventsSectionId != null ? eventsSectionId : 0L, null, null);
        }
    }

    @Override
    public void setViewModel(EventsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The view model is read in onClick, so this bit only marks the binding as pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
}
