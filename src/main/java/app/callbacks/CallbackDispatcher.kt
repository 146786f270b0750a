/*
 * Routes Android and Play services callbacks to one target object chosen when the dispatcher is
 * built: toolbar menu clicks, swipe refreshes, scroll changes, search-view closes, activity
 * results and task continuations. The private primary constructor stores an integer kind and the
 * target, and each public constructor sets the kind from the target's type, so callers never pass
 * a kind directly. Every callback switches on that kind, or assumes a single type, and casts the
 * target back before calling its view model, fragment manager or adapter. Several callbacks send
 * all unmatched kinds to one fallback type, so an instance only works for the callbacks its target
 * type is handled in. The two constructor values are the only state.
 */
package app.callbacks

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.app.SearchManager
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.branelor.app.documents.ui.DocumentsDetailFragment
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.home.ui.HomeFragment
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.news.ui.NewsFragment
import feeds.IdName
import app.messagethread.AttachmentsCallback
import app.messagethread.MessagesCallback
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import news.NewsFilterResetListener
import news.NewsFilterSelectedListener
import com.branelor.media.notifications.ui.NotificationsFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.branelor.springdale.R
import combinedfeed.CombinedFeedFilterResetListener
import combinedfeed.CombinedFeedFilterSelectedListener
import app.dialogs.FiltersDialogFragment as FilterDialog
import dining.DiningFilterResetListener
import dining.DiningFilterSelectedListener
import events.EventsFilterResetListener
import events.EventsFilterSelectedListener
import livefeed.LiveFeedFilterResetListener
import livefeed.LiveFeedFilterSelectedListener
import java.io.Serializable
import app.search.ui.SelectionDialog
import com.branelor.media.staff.ui.StaffFragment
import staff.StaffFilterResetListener
import staff.StaffFilterSelectedListener
import app.staff.observers.StaffMenuListener
import staff.StaffQueryListener
import java.util.concurrent.CountDownLatch

// Each constructor fixes the kind; every callback dispatches on it to the matching target.
class CallbackDispatcher private constructor(val _kind: Int, val target: Any?) : Toolbar.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy, NestedScrollView.OnScrollChangeListener,
    SearchView.OnCloseListener, ActivityResultCallback<ActivityResult?>, Continuation<Any?, Any?> {
    /**
     * Kind numbers are not contiguous: 6 and 16 through 23 have no constructor here. Each number
     * must match the branch that casts the target in the callbacks below.
     */
    constructor(
        dc: DocumentsDetailFragment
    ) : this(0, dc)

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
        dc: LiveFeedFragment
    ) : this(4, dc)

    constructor(
        dc: View
    ) : this(5, dc)

    constructor(
        dc: AthleticsFragment
    ) : this(7, dc)

    constructor(
        dc: DiningFragment
    ) : this(8, dc)

    constructor(
        dc: EventsFragment
    ) : this(9, dc)

    constructor(
        dc: NewsFragment
    ) : this(10, dc)

    constructor(
        dc: NotificationsFragment
    ) : this(11, dc)

    constructor(
        dc: StaffFragment
    ) : this(12, dc)

    constructor(
        dc: MessagesThreadAttachmentsFragment
    ) : this(13, dc)

    constructor(
        dc: MessagesThreadFragment
    ) : this(14, dc)

    constructor(
        dc: SelectionDialog<*>
    ) : this(15, dc)

    /**
     * Kind 24 wraps a latch, and only the Task continuation in then() uses it.
     */
    constructor(
        dc: CountDownLatch
    ) : this(24, dc)

    /**
     * Each handled kind returns true whether or not the item id matched, so every click is
     * reported as consumed, including ids that no branch handles.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (_kind) {
            0 -> {
                if (item.itemId == R.id.menu_more) {
                    (target as DocumentsDetailFragment).viewModel.navigate(DocumentsDetailToShareAction(target.args.file))
                }
                return true
            }
            1 -> {
                if (item.itemId == R.id.live_feed_filter) {
                    // When the filters LiveData has no value, an empty array is shown. A missing
                    // selection is passed as -1L, which the dialog receives as the "nothing
                    // selected" id.
                    SelectionDialog.showSingleSelection(
                        (target as CombinedFeedFragment).parentFragmentManager,
                        "Select Filter",
                        (target.viewModel.filters.value ?: emptyList()).toTypedArray(),
                        target.viewModel.selectedLiveGroupFeedFilter.value?.id ?: -1L,
                        CombinedFeedFilterSelectedListener(target),
                        CombinedFeedFilterResetListener(target)
                    )
                }
                return true
            }
            4 -> {
                if (item.itemId == R.id.live_feed_filter) {
                    // Worked case: with no selected filter, selectedFilterId becomes -1L. With
                    // filters of ids 3 and 5, the bundle carries a two-element array plus -1L, so
                    // the dialog opens with neither marked.
                    var selectedFilterId =
                        (target as LiveFeedFragment).viewModel.selectedFilterId.value?.id
                            ?: -1L
                    val fragmentManager = target.parentFragmentManager
                    val viewModel = target.viewModel
                    // Each raw filter is converted with the view model's filterMapper before it
                    // goes into the Serializable array. The dialog therefore gets mapped objects
                    // rather than the view model's list items.
                    val filters = (viewModel.filters.value?.map {
                        viewModel.filterMapper.toFilter(it.id, it.name)
                    } ?: emptyList()).toTypedArray()
                    val selectListener = LiveFeedFilterSelectedListener(target)
                    val resetListener = LiveFeedFilterResetListener(target)
                    // The listeners are assigned as properties on the dialog instance, while the
                    // filters and the selection travel in the arguments Bundle under the keys
                    // "filters" and "selected_filter_id".
                    val dialog = FilterDialog()
                    dialog.selectListener = selectListener
                    dialog.resetListener = resetListener
                    val bundle = Bundle()
                    bundle.putSerializable("filters", filters as Serializable)
                    bundle.putLong("selected_filter_id", selectedFilterId)
                    dialog.arguments = bundle
                    dialog.show(fragmentManager, FilterDialog::class.java.simpleName)
                }
                return true
            }
            7 -> {
                if (item.itemId == R.id.athletics_menu_calendar) {
                    val viewModel = (target as AthleticsFragment).viewModel
                    // The first flag of the pair is flipped and the second is forced to true. For
                    // example, (false, false) becomes (true, true). If calendarVisibility has no
                    // value, null is written instead.
                    viewModel.mutableCalendarVisibility.value =
                        viewModel.calendarVisibility.value?.let { Pair(!it.first, true) }
                }
                return true
            }
            8 -> {
                if (item.itemId == R.id.menu_filter) {
                    var selectedFilterId =
                        (target as DiningFragment).viewModel.eId.value?.id
                            ?: -1L
                    val fragmentManager = target.parentFragmentManager
                    val viewModel = target.viewModel
                    // The dining view model exposes its filter list as eFilter and its selection
                    // as eId. The steps that follow repeat the live feed flow with dining
                    // listeners.
                    val filters = (viewModel.eFilter.value?.map {
                        viewModel.filterMapper.toFilter(it.id, it.name)
                    } ?: emptyList()).toTypedArray()
                    val selectListener = DiningFilterSelectedListener(target)
                    val resetListener = DiningFilterResetListener(target)
                    val dialog = FilterDialog()
                    dialog.selectListener = selectListener
                    dialog.resetListener = resetListener
                    val bundle = Bundle()
                    bundle.putSerializable("filters", filters as Serializable)
                    bundle.putLong("selected_filter_id", selectedFilterId)
                    dialog.arguments = bundle
                    dialog.show(fragmentManager, FilterDialog::class.java.simpleName)
                }
                return true
            }
            9 -> {
                // The events menu has two handled items: one opens the filter dialog and one
                // toggles the calendar in the same way as athletics. Any other id does nothing but
                // is still consumed.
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
                        val dialog = FilterDialog()
                        dialog.selectListener = selectListener
                        dialog.resetListener = resetListener
                        val bundle = Bundle()
                        bundle.putSerializable("filters", filters as Serializable)
                        bundle.putLong("selected_filter_id", selectedFilterId)
                        dialog.arguments = bundle
                        dialog.show(fragmentManager, FilterDialog::class.java.simpleName)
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
            10 -> {
                if (item.itemId == R.id.news_menu_filter) {
                    var selectedFilterId =
                        (target as NewsFragment).viewModel.selectedFilterId.value?.id
                            ?: -1L
                    val fragmentManager = target.parentFragmentManager
                    val viewModel = target.viewModel
                    val filters = (viewModel.filters.value?.map {
                        // News filters are wrapped directly as IdName values, with no filterMapper
                        // step.
                        IdName(it.id, it.name)
                    } ?: emptyList()).toTypedArray()
                    val selectListener = NewsFilterSelectedListener(target)
                    val resetListener = NewsFilterResetListener(target)
                    val dialog = FilterDialog()
                    dialog.selectListener = selectListener
                    dialog.resetListener = resetListener
                    val bundle = Bundle()
                    bundle.putSerializable("filters", filters as Serializable)
                    bundle.putLong("selected_filter_id", selectedFilterId)
                    dialog.arguments = bundle
                    dialog.show(fragmentManager, FilterDialog::class.java.simpleName)
                }
                return true
            }
            else -> {
                // Every kind not matched above, including 12, is cast to StaffFragment here.
                if (item.itemId == R.id.menu_search) {
                    (target as StaffFragment).apply {
                        // The search item and its action view are stored on the fragment, so later
                        // search handling uses this item's SearchView. The view is configured with
                        // the searchable info of the hosting activity's component.
                        searchItem = item
                        val actionView: View? = searchItem.actionView
                        searchView = actionView as SearchView
                        searchView.setSearchableInfo((requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager).getSearchableInfo(requireActivity().componentName))

                        // Expand and collapse events go to StaffMenuListener, and query text
                        // changes go to StaffQueryListener, both bound to the same fragment.
                        searchItem.setOnActionExpandListener(StaffMenuListener(target))
                        searchView.setOnQueryTextListener(StaffQueryListener(target))
                    }
                } else if (item.itemId == R.id.menu_filter) {
                    // The staff view model builds the filter array itself through filterArray().
                    // The dialog title comes from a string resource rather than a literal.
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
        // This return is reached only if a branch falls through without returning. Every branch
        // above returns true itself.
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

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }

    /**
     * The kind is not checked here: the target is always cast to View, which matches the kind 5
     * constructor.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val t = target as View
        if (scrollY > 0) {
            // The elevation is written only when it differs, so repeated scroll events past the
            // top do not set it again.
            if (t.elevation != 20F) t.elevation = 20F
        }
        // Scrolling back to exactly 0 removes the shadow. A negative scrollY matches neither test
        // and leaves the elevation as it was.
        if (scrollY == 0) {
            if (t.elevation != 0F) t.elevation = 0F
        }
    }

    override fun onClose(): Boolean {
        // The kind is not checked, and the target is taken to be the kind 15 selection dialog.
        val dialog = target as SelectionDialog<*>
        dialog.binding.defaultContent.visibility = View.VISIBLE
        dialog.binding.searchContent.visibility = View.GONE
        // Returning false lets SearchView carry out its default close behaviour after the dialog
        // swaps back from search results to its default content.
        return false
    }

    override fun onActivityResult(task: ActivityResult?) {
        // Kind 13 is the attachments fragment. Every other kind is cast to MessagesThreadFragment.
        when (_kind) {
            13 -> {
                val dc = target as MessagesThreadAttachmentsFragment
                // Only a RESULT_OK result with a document URI leads to a save. A cancelled or null
                // result goes to the else branch.
                if (task != null && task.resultCode == Activity.RESULT_OK) {
                    val uri = task.data?.data
                    // A successful result without a URI returns without saving and without
                    // notifying the adapter.
                    if (uri == null) return
                    // The chosen document is opened in write mode, and the pending attachment is
                    // saved into that descriptor. AttachmentsCallback reports the outcome back to
                    // the same fragment.
                    dc.attachmentSelector.saveFile(dc.pendingName, dc.requireContext().contentResolver.openFileDescriptor(uri, "w"), AttachmentsCallback(dc))
                } else {
                    // On cancel, the adapter is told the attachment named pendingName changed, so
                    // its row can leave the downloading state.
                    dc.attachmentAdapter.notifyAttachmentChangedByUrl(dc.pendingName)
                }
            } else -> {
                val dc = target as MessagesThreadFragment
                if (task != null && task.resultCode == Activity.RESULT_OK) {
                    val uri = task.data?.data
                    if (uri == null) return
                    // The thread screen uses its draftStore and pendingAttachmentName the same way
                    // the attachments screen uses its selector and pendingName.
                    dc.draftStore.saveFile(dc.pendingAttachmentName, dc.requireContext().contentResolver.openFileDescriptor(uri, "w"), MessagesCallback(dc))
                } else {
                    // A cancelled or failed pick marks the pending download as aborted in the
                    // thread adapter.
                    dc.messagesThreadAdapter.notifyDownloadAborted(dc.pendingAttachmentName)
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 23 (a Crashlytics report upload) is out; any other kind just releases a waiting
        // latch, whatever the task's outcome.
        when (_kind) {
            else -> {
                // The task's result and any exception are ignored. Counting down only releases a
                // thread waiting on this latch, and null is returned as the continuation's value.
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }
        }
    }
}
