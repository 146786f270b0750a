/*
 * Applies LiveData updates to a StaffFragment; the kind given at construction decides how each
 * value is cast and handled. Staff alert filters are mapped into the view model's filter list. A
 * chosen filter is applied and shown on the toolbar's filter menu item. A new paged list is
 * submitted and the list scrolls to the top. A finished load state switches between the list and
 * the empty text. Each instance holds only the fragment and kind, and reads the fragment's view
 * model, binding and adapter when a value arrives.
 */
package app.staff.observers;

import app.binding.util.AppUtils;
import app.binding4.StaffFragmentBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.branelor.media.staff.ui.StaffFragment;
import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import androidx.paging.PagedList;
import app.common.Resource;
import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.EventsTab;
import feed.FilterItem;
import feeds.IdName;

public final class StaffFragmentObserver implements Observer {
    public final int kind;
    public final StaffFragment fragment;

    public StaffFragmentObserver(StaffFragment staffFragment, int kind) {
        this.kind = kind;
        this.fragment = staffFragment;
    }

    // One observer class serves four sources; kind selects which one.
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                StaffFragment staffFragment = this.fragment;
                AlertItem alertItem = (AlertItem) obj;
                // Alerts for other tabs are ignored; only the STAFF type rebuilds the filters.
                if (alertItem.getType() != EventsTab.STAFF) {
                    alertItem = null;
                }
                if (alertItem != null) {
                    StaffFragmentViewModel viewModel = staffFragment.getViewModel();
                    Iterable<FilterItem> filterList = alertItem.items;
                    MutableLiveData filterItems = viewModel.filterItems;
                    // collectionSizeOrDefault sizes the list to the source's size, or to 10 when
                    // the source is not a Collection.
                    ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filterList, 10));
                    for (FilterItem eventItem : filterList) {
                        arrayList.add(viewModel.filterItemMapper.create(eventItem.id, eventItem.name));
                    }
                    filterItems.setValue(arrayList);
                    // Clearing selectedFilter after replacing the filters drops any selection made
                    // against the old list.
                    viewModel.selectedFilter.setValue(null);
                }
                return;
            case 1:
                StaffFragment staffFragment2 = this.fragment;
                IdName idName = (IdName) obj;
                Resource<Unit> state = staffFragment2.getViewModel().staffState.getValue();
                // The filter reaches the view model only once staffState holds a finished value.
                // While loading, or before any value exists, the selection is skipped, but the
                // menu below is still restyled.
                if (state != null && !(state instanceof Resource.Loading)) {
                    staffFragment2.getViewModel().setFilter(idName);
                }
                View findViewById = ((StaffFragmentBinding) staffFragment2.getBinding()).toolbar.getChildAt(0).findViewById(R.id.menu_filter);
                if (findViewById != null) {
                    findViewById.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    // Full opacity marks an active filter and alpha 25 a cleared one; for example
                    // a null idName gives alpha 25 and a colorPrimary icon tint.
                    findViewById.getBackground().setAlpha(idName != null ? 255 : 25);
                }
                ((StaffFragmentBinding) staffFragment2.getBinding()).toolbar.getMenu().findItem(R.id.menu_filter).getIcon().setTint(AppUtils.resolveThemeAttribute(staffFragment2.requireContext(), idName != null ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                return;
            case 2:
                StaffFragment staffFragment3 = this.fragment;
                PagedList eventsListUpdate = (PagedList) obj;
                staffFragment3.getAdapter().submitUpdate(eventsListUpdate);
                ((StaffFragmentBinding) staffFragment3.getBinding()).recyclerView.scrollToPosition(0);
                return;
            default:
                StaffFragment staffFragment4 = this.fragment;
                Resource resource = (Resource) obj;
                // Loading states are ignored, so the list and the empty text keep their visibility
                // until loading ends.
                if (resource instanceof Resource.Loading) {
                    return;
                }
                ViewGroup recyclerView = ((StaffFragmentBinding) staffFragment4.getBinding()).recyclerView;
                Collection items = staffFragment4.getAdapter().getItems();
                // The recycler and the empty text are always opposite: a null or empty adapter
                // list hides the recycler and shows the empty text.
                recyclerView.setVisibility(items != null && !items.isEmpty() ? View.VISIBLE : View.GONE);
                TextView textView = ((StaffFragmentBinding) staffFragment4.getBinding()).emptyText;
                Collection currentItems = staffFragment4.getAdapter().getItems();
                textView.setVisibility(currentItems != null && !currentItems.isEmpty() ? View.GONE : View.VISIBLE);
                return;
        }
    }
}
