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

/**
 * Binds the web detail layout: toolbar title and subtitle, tab visibility and status text
 * visibility, driven by four LiveData fields of the view model.
 */
public class WebDetailBinding extends DetailBindingBase {

    /**
     * Maps view ids that have no binding expression to their slot in the bindings array; slots 0
     * to 3 are the tagged views.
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
        super(bindingComponent, view,
                4,
                (AppBarLayout) bindings[4],
                (FontTabLayout) bindings[2],
                (MaterialToolbar) bindings[1],
                (TextView) bindings[3],
                (WebView) bindings[5]);
        // All bits set until the constructor narrows them; the value is replaced with 32 below
        // before the first rebind.
        this.dirtyFlags = -1L;

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.tabLayout.setTag(null);

        this.toolbar.setTag(null);

        this.statusText.setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x20 is the "initial bind" flag; together with the low five bits it makes up the
            // 0x3F mask checked in executeBindings.
            this.dirtyFlags = 32L;
        }
        // Schedules the first executeBindings; nothing is shown until it runs.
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
        LiveData liveData;
        boolean z = false;
        switch (paramInt) {
            case 0:
                liveData = (LiveData) observable;
                if (changeType == 0)
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                        z = true;
                    }
                return z;
            case 1:
                liveData = (LiveData) observable;
                if (changeType == 0)
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                        z = true;
                    }
                return z;
            case 2:
                liveData = (LiveData) observable;
                if (changeType == 0)
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                        z = true;
                    }
                return z;
            case 3:
                liveData = (LiveData) observable;
                if (changeType == 0)
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                        z = true;
                    }
                return z;
        }
        return false;
    }

    @Override
    public void setViewModel(DetailViewModel paramDetailViewModel) {
        this.viewModel = paramDetailViewModel;
        // Bit 0x10 is set in every mask below, so a new view model re-evaluates every binding.
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long l;
        synchronized (this) {
            l = this.dirtyFlags;
            // Flags are taken and cleared under the lock so changes arriving during binding set
            // fresh bits for the next pass.
            this.dirtyFlags = 0L;
        }
        DetailViewModel detailViewModel = this.viewModel;
        String str1;
        String str2 = null;
        long l3 = 0x3FL & l;
        boolean bool = false;
        Boolean isVisible;
        if (l3 != 0L) {
            // 0x31 means header changed, view model changed or initial bind.
            if ((l & 0x31L) != 0L) {
                LiveData<AthleticsHeader> liveData1;
                if (detailViewModel != null) {
                    liveData1 = detailViewModel.header;
                } else {
                    liveData1 = null;
                }
                // Re-registering on every pass moves the observer to the new LiveData when the
                // view model is swapped, or drops it when null.
                updateLiveDataRegistration(0, liveData1);
                AthleticsHeader header;
                if (liveData1 != null) {
                    header = liveData1.getValue();
                } else {
                    header = null;
                }
                if (header != null) {
                    str1 = header.subtitle;
                } else {
                    str1 = null;
                }
            } else {
                str1 = null;
            }
            if ((l & 0x32L) != 0L) {
                LiveData<List<ListItem>> liveData2;
                if (detailViewModel != null) {
                    liveData2 = detailViewModel.items;
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(1, liveData2);
                List<ListItem> list;
                if (liveData2 != null) {
                    list = liveData2.getValue();
                } else {
                    list = null;
                }
                int i3 = 0;
                if (list != null) {
                    i3 = list.size();
                }
                // Tabs only show when there is more than one item; an empty, null or single-item
                // list hides them.
                if (i3 > 1) {
                    bool = true;
                }
            }
            if ((l & 0x34L) != 0L) {
                String str;
                LiveData<AlertItem> liveData;
                if (detailViewModel != null) {
                    liveData = detailViewModel.alert;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                AlertItem alert;
                if (liveData != null) {
                    alert = liveData.getValue();
                } else {
                    alert = null;
                }
                if (alert != null) {
                    str = alert.title;
                } else {
                    str = null;
                }
                str2 = str;
            }
            // A null isVisible value is passed through as null to setVisibleIf.
            if ((l & 0x38L) != 0L) {
                LiveData<Boolean> liveData3;
                if (detailViewModel != null) {
                    liveData3 = detailViewModel.isVisible;
                } else {
                    liveData3 = null;
                }
                updateLiveDataRegistration(3, liveData3);
                if (liveData3 != null) {
                    isVisible = liveData3.getValue();
                } else {
                    isVisible = null;
                }
            } else {
                isVisible = null;
            }
        } else {
            isVisible = null;
            str1 = null;
        }
        if ((l & 0x32L) != 0L) {
            // Views are only written when their own bits are set, so one changed field leaves the
            // other views untouched.
            BindingAdapters.setVisibleIf(this.tabLayout, bool);
        }
        if ((l & 0x31L) != 0L) {
            this.toolbar.setSubtitle(str1);
        }
        if ((l & 0x34L) != 0L) {
            this.toolbar.setTitle(str2);
        }
        if ((l & 0x38L) != 0L)
            BindingAdapters.setVisibleIf(this.statusText, isVisible);
    }

}
