/*
 * Binds one row of the dining day list. It shows a day's title, subtitle and description, and
 * marks the row whose id matches the view model's selected day; a tap selects this row's day.
 * Setters and the selected-day LiveData only set dirty bits and request a rebind. executeBindings
 * clears the bits under the lock and updates the views those bits cover. Selection is compared by
 * id on each pass, so every row rebinds when the shared selection changes.
 */
package dining.databinding;

import app.dining.DiningViewModel;
import app.binding.util.BindingAdapters;
import app.listeners.BindingClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import dining.EventsCollection;

public class DiningItemBinding extends DiningListItemBinding implements BindingClickListener.Listener {
    /**
     * Bits are 1 selected day, 2 item, 4 default appearance, 8 selected appearance, 16 view model
     * and 32 first bind, which the constructor sets; 64 to 512 only record which selection branch
     * ran.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        EventsCollection item = this.item;
        Integer defaultAppearance = this.defaultTextAppearance;
        Integer selectedAppearance = this.selectedTextAppearance;
        DiningViewModel viewModel = this.viewModel;
        long bindFlags = dirtyFlags & 0x3fL;
        String description;
        boolean isSelected;
        int selectionVisibility;
        String title;
        String subtitle;
        if (bindFlags != 0L) {
            // Texts are read only when the item changes or on the first bind, and they stay null
            // for a null item.
            if ((dirtyFlags & 0x22L) != 0L && item != null) {
                title = item.title;
                subtitle = item.subtitle;
                description = item.description;
            } else {
                subtitle = null;
                description = null;
                title = null;
            }
            // A missing item or selection counts as id 0, so with both missing the row counts as
            // selected; item 7 with selection 7 is selected, but with selection 9 it is not.
            long itemId = item != null ? item.id : 0L;
            LiveData<EventsCollection> selectedData = viewModel != null ? viewModel.selectedItem : null;
            // Registering the selection on each pass keeps local id 0 tied to the current view
            // model's LiveData.
            updateLiveDataRegistration(0, selectedData);
            EventsCollection selectedItem = selectedData != null ? selectedData.getValue() : null;
            long selectedId = selectedItem != null ? selectedItem.id : 0L;
            isSelected = selectedId == itemId;
            if (bindFlags != 0L) {
                dirtyFlags |= isSelected ? 128L : 64L;
            }
            if ((dirtyFlags & 0x33L) != 0L) {
                dirtyFlags |= isSelected ? 512L : 256L;
            }
            if ((dirtyFlags & 0x33L) != 0L) {
                // INVISIBLE rather than GONE keeps the space of the description and indicator on
                // unselected rows.
                selectionVisibility = isSelected ? View.VISIBLE : View.INVISIBLE;
            } else {
                selectionVisibility = View.VISIBLE;
            }
        } else {
            isSelected = false;
            description = null;
            title = null;
            subtitle = null;
            selectionVisibility = View.VISIBLE;
        }
        long appearanceFlags = dirtyFlags & 0x3fL;
        // Picks the selected or default appearance; a null Integer unboxes to 0 through safeUnbox.
        int textAppearance = appearanceFlags != 0L ? ViewDataBinding.safeUnbox(isSelected ? selectedAppearance : defaultAppearance) : 0;
        // Bit 32 comes only from the constructor, so the click listener is attached once.
        if ((0x20L & dirtyFlags) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((0x22L & dirtyFlags) != 0L) {
            BindingAdapters.setText(this.titleText, title);
            BindingAdapters.setText(this.subtitleText, subtitle);
            BindingAdapters.setText(this.descriptionText, description);
        }
        if (appearanceFlags != 0L) {
            this.titleText.setTextAppearance(textAppearance);
        }
        // Only the item, selection, view model or first bind (0x33) change visibility; the
        // appearance setters alone restyle only the title.
        if ((dirtyFlags & 0x33L) != 0L) {
            this.descriptionText.setVisibility(selectionVisibility);
            this.selectionIndicator.setVisibility(selectionVisibility);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the selected-day LiveData; only fieldId 0 marks bit 1 and asks for a
        // rebind.
        if (localFieldId == 0) {
            LiveData liveData = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void setDefaultTextAppearance(Integer num) {
        this.defaultTextAppearance = num;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setSelectedTextAppearance(Integer num) {
        this.selectedTextAppearance = num;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(29);
        requestRebind();
    }

    @Override
    public void setViewModel(DiningViewModel optionCheckedListener) {
        this.viewModel = optionCheckedListener;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setItem(EventsCollection eventsCollection) {
        // Marks bit 2, which rebinds the texts and checks the selection again for the new item.
        this.item = eventsCollection;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    public DiningItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    // Receives the views mapped from the layout so they can be handed to the base constructor.
    private DiningItemBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // The 1 passed to super is the single LiveData local id this row registers.
        super(bindingComponent, view, 1, (TextView) views[4], (TextView) views[3], (TextView) views[2], (View) views[1]);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.selectionIndicator.setTag(null);
        view.setTag(com.branelor.springdale.R.id.dataBinding, this);
        // Click source 1 is routed to onClick below.
        this.clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A tap on the row (source 1) picks its day.
        DiningViewModel viewModel = this.viewModel;
        // Without a view model a tap does nothing; otherwise this row's item, even a null one,
        // becomes the selection.
        if (viewModel != null) {
            viewModel.selectedItem.setValue(this.item);
        }
    }
}
