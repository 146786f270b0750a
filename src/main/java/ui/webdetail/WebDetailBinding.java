/*
 * Binds a detail screen that holds a web view to its view model: the header subtitle and alert
 * title fill the toolbar, the item count decides whether tabs show, and a Boolean LiveData decides
 * whether the status text shows. Each of the four LiveData values is an observed local field, ids
 * 0 to 3, whose change sets bit 1, 2, 4 or 8; bit 16 is the view model and bit 32 the first pass.
 * executeBindings takes and clears the bits under the lock and updates only the views whose mask
 * matched.
 */
package ui.webdetail;

import app.binding.util.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.branelor.core_ui.customviews.FontTabLayout;
import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.schools.dynamic.models.AthleticsHeader;
import app.schools.dynamic.models.AlertItem;

import items.ListItem;

import pages.DetailViewModel;

import java.util.List;

public class WebDetailBinding extends DetailBindingBase {

    /**
     * The app bar and the web view have no binding expressions and take slots 4 and 5 of the
     * 6-entry array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Bit mask of the bindings that still have to be evaluated
    public long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.webView, 5);
    }

    public WebDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private WebDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passes 4 as the count of observed local fields, one for each LiveData read in
        // executeBindings.
        super(bindingComponent, view,
                4,
                (AppBarLayout) bindings[4],
                (FontTabLayout) bindings[2],
                (MaterialToolbar) bindings[1],
                (TextView) bindings[3],
                (WebView) bindings[5]);
        this.dirtyFlags = -1L;

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.tabLayout.setTag(null);

        this.toolbar.setTag(null);

        this.statusText.setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The first-pass bit 32 is part of every mask used below, so all four views are bound
            // once.
            this.dirtyFlags = 32L;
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
    public boolean onFieldChange(int paramInt, Object observable, int changeType) {
        boolean changed = false;
        // Ids 0 to 3 stand for header, items, alert and visibility, in the order they are
        // registered; only change kind 0 sets the bit, and other ids or kinds return false.
        switch (paramInt) {
            case 0:
                if (changeType == 0)
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                        changed = true;
                    }
                return changed;
            case 1:
                if (changeType == 0)
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                        changed = true;
                    }
                return changed;
            case 2:
                if (changeType == 0)
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                        changed = true;
                    }
                return changed;
            case 3:
                if (changeType == 0)
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                        changed = true;
                    }
                return changed;
        }
        return false;
    }

    @Override
    public void setViewModel(DetailViewModel paramDetailViewModel) {
        this.viewModel = paramDetailViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DetailViewModel detailViewModel = this.viewModel;
        String subtitle;
        String title = null;
        // 0x3F is all six bits; each block below uses its field's bit plus 0x30, so a change of
        // one LiveData re-reads only that LiveData, while a new view model or the first pass
        // re-reads all four. Example: an items change leaves 0x2, which matches 0x32 alone.
        long boundFlags = 0x3FL & dirtyFlags;
        boolean tabsVisible = false;
        Boolean isVisible;
        if (boundFlags != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData<AthleticsHeader> headerData;
                if (detailViewModel != null) {
                    headerData = detailViewModel.header;
                } else {
                    headerData = null;
                }
                // Re-registering under id 0 moves the observer to the current view model's header
                // LiveData; with no view model, null is registered.
                updateLiveDataRegistration(0, headerData);
                AthleticsHeader header;
                if (headerData != null) {
                    header = headerData.getValue();
                } else {
                    header = null;
                }
                if (header != null) {
                    subtitle = header.subtitle;
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData<List<ListItem>> itemsData;
                if (detailViewModel != null) {
                    itemsData = detailViewModel.items;
                } else {
                    itemsData = null;
                }
                updateLiveDataRegistration(1, itemsData);
                List<ListItem> list;
                if (itemsData != null) {
                    list = itemsData.getValue();
                } else {
                    list = null;
                }
                int itemCount = 0;
                if (list != null) {
                    itemCount = list.size();
                }
                // Tabs show only with more than one item: no list, 0 items or 1 item hides them,
                // and 2 or more show them.
                if (itemCount > 1) {
                    tabsVisible = true;
                }
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                String alertTitle;
                LiveData<AlertItem> alertData;
                if (detailViewModel != null) {
                    alertData = detailViewModel.alert;
                } else {
                    alertData = null;
                }
                updateLiveDataRegistration(2, alertData);
                AlertItem alert;
                if (alertData != null) {
                    alert = alertData.getValue();
                } else {
                    alert = null;
                }
                if (alert != null) {
                    alertTitle = alert.title;
                } else {
                    alertTitle = null;
                }
                title = alertTitle;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                LiveData<Boolean> visibleData;
                if (detailViewModel != null) {
                    visibleData = detailViewModel.isVisible;
                } else {
                    visibleData = null;
                }
                updateLiveDataRegistration(3, visibleData);
                if (visibleData != null) {
                    isVisible = visibleData.getValue();
                } else {
                    isVisible = null;
                }
            } else {
                isVisible = null;
            }
        } else {
            isVisible = null;
            subtitle = null;
        }
        // Locals left null or false above are written only under the same mask that computed them,
        // so a view whose inputs did not change keeps its content.
        if ((dirtyFlags & 0x32L) != 0L) {
            BindingAdapters.setVisibleIf(this.tabLayout, tabsVisible);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            this.toolbar.setSubtitle(subtitle);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            this.toolbar.setTitle(title);
        }
        // The Boolean is passed as read, and it can be null when there is no view model, no
        // LiveData or no value yet.
        if ((dirtyFlags & 0x38L) != 0L)
            BindingAdapters.setVisibleIf(this.statusText, isVisible);
    }

}
