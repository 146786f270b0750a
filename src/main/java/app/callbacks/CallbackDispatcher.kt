package app.callbacks

import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.home.ui.HomeFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.springdale.R
import app.search.ui.SelectionDialog
import staff.StaffFilterResetListener
import staff.StaffFilterSelectedListener
import app.staff.observers.StaffMenuListener
import staff.StaffQueryListener

// Each constructor fixes the kind; every callback dispatches on it to the matching target.
class CallbackDispatcher private constructor(val _kind: Int, val target: Any?) : Toolbar.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy, NestedScrollView.OnScrollChangeListener {
    constructor(
        dc: CombinedFeedFragment
    ) : this(1, dc)

    constructor(
        dc: HomeFragment
    ) : this(2, dc)

    constructor(
        dc: ViewPager2
    ) : this(3, dc)

    constructor(
        dc: View
    ) : this(5, dc)

    constructor(
        dc: StaffFragment
    ) : this(12, dc)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Kinds with no branch of their own fall into `else`, which casts to StaffFragment. Only
        // instances built from the fragment types below should be registered as menu listeners,
        // otherwise the cast throws. Every branch returns true, so clicks on unrelated items are
        // also reported as handled.
        when (_kind) {
            else -> {
                if (item.itemId == R.id.menu_search) {
                    (target as StaffFragment).apply {
                        // The search view is wired up lazily on the first click on the search
                        // item. The item's action view must be a SearchView or the cast throws.
                        searchItem = item
                        val actionView: View? = searchItem.actionView
                        searchView = actionView as SearchView
                        searchView.setSearchableInfo((requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager).getSearchableInfo(requireActivity().componentName))

                        searchItem.setOnActionExpandListener(StaffMenuListener(target))
                        searchView.setOnQueryTextListener(StaffQueryListener(target))
                    }
                } else if (item.itemId == R.id.menu_filter) {
                    SelectionDialog.showSingleSelection(
                        (target as StaffFragment).parentFragmentManager,
                        target.resources.getString(R.string.staff_filter_title),
                        (target.viewModel.filterArray()),
                        target.viewModel.selectedFilter.value?.id ?: -1L,
                        StaffFilterSelectedListener(target),
                        StaffFilterResetListener(target)
                    )
                }
                return true
            }
        }
    }


    override fun onRefresh() {
        // Kind 2 refreshes Home by emitting configChangedEvent.
        when (_kind) {
            2 -> {
                (target as HomeFragment).viewModel.configChangedEvent.value = Unit
            }
        }
    }

    /**
     * No tab text or icon is set here; tabs keep whatever the mediator's defaults give them.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }

    /**
     * Used with the View constructor (kind 5). The target is raised to 20 elevation while scrolled
     * and flattened at the top. The checks skip assignments that would not change the value.
     * Negative scrollY leaves the elevation alone.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val t = target as View
        if (scrollY > 0) {
            if (t.elevation != 20F) t.elevation = 20F
        }
        if (scrollY == 0) {
            if (t.elevation != 0F) t.elevation = 0F
        }
    }
}
