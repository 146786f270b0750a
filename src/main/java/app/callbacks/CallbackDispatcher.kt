package app.callbacks

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.home.ui.HomeFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.springdale.R
import com.branelor.media.notifications.ui.NotificationsFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.dialogs.FiltersDialogFragment
import events.EventsFilterResetListener
import events.EventsFilterSelectedListener
import java.io.Serializable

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
        dc: EventsFragment
    ) : this(9, dc)

    constructor(
        dc: NotificationsFragment
    ) : this(11, dc)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Every branch returns true, so clicks on unrelated items are also reported as handled.
        when (_kind) {
            9 -> {
                when (item.itemId) {
                    R.id.events_filter -> {
                        var selectedFilterId =
                            (target as EventsFragment).viewModel.selectedFilterId.value?.id
                                ?: -1L
                        val fragmentManager = target.parentFragmentManager
                        val viewModel = target.viewModel
                        val filters = (viewModel.filters.value?.map {
                            viewModel.filterMapper.toFilter(it.id, it.name)
                        } ?: emptyList()).toTypedArray()
                        val selectListener = EventsFilterSelectedListener(target)
                        val resetListener = EventsFilterResetListener(target)
                        val dialog = FiltersDialogFragment()
                        dialog.selectListener = selectListener
                        dialog.resetListener = resetListener
                        val bundle = Bundle()
                        bundle.putSerializable("filters", filters as Serializable)
                        bundle.putLong("selected_filter_id", selectedFilterId)
                        dialog.arguments = bundle
                        dialog.show(fragmentManager, FiltersDialogFragment::class.java.simpleName)
                    }
                    R.id.menu_calendar -> {
                        val viewModel = (target as EventsFragment).viewModel
                        viewModel.mutableCalendarVisibility.value =
                            viewModel.calendarVisibility.value?.let { Pair(!it.first, true) }
                    }
                    else -> {}
                }
                return true
            }
        }
        return true
    }

    override fun onRefresh() {
        // Kind 2 refreshes Home by emitting configChangedEvent. Any other kind is treated as
        // NotificationsFragment.
        when (_kind) {
            2 -> {
                (target as HomeFragment).viewModel.configChangedEvent.value = Unit
            } else -> {
                (target as NotificationsFragment).viewModel.refresh()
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
