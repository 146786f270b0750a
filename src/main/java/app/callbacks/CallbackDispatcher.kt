package app.callbacks

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import backend.LogResponse
import backend.LogResponseImpl
import cct.CctTransportBackend
import com.branelor.app.documents.ui.DocumentsDetailFragment
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.home.ui.HomeFragment
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.news.ui.NewsFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.springdale.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.encoders.EncodingException
import combinedfeed.CombinedFeedFilterResetListener
import combinedfeed.CombinedFeedFilterSelectedListener
import crashlytics.CrashlyticsCore
import crashlytics.NativeComponent
import dining.DiningFilterResetListener
import dining.DiningFilterSelectedListener
import encoding.JsonDataEncoder
import events.EventsFilterResetListener
import events.EventsFilterSelectedListener
import filter.FilterDialog
import inject.Deferred
import inject.Provider
import livefeed.LiveFeedFilterResetListener
import livefeed.LiveFeedFilterSelectedListener
import logging.Logging
import app.messagethread.AttachmentsCallback
import app.messagethread.MessagesCallback
import feeds.IdName
import news.NewsFilterResetListener
import news.NewsFilterSelectedListener
import persistence.ClientHealthMetricsStore
import persistence.SQLiteEventStore
import persistence.SchemaManager
import push.PushTokenViewModel
import reporting.ReportWithSessionId
import reporting.SessionReportingCoordinator
import reports.CrashlyticsReportPersistence
import reports.SessionFileFilter
import scheduling.WorkInitializer
import app.search.ui.SelectionDialog
import staff.StaffFilterResetListener
import staff.StaffFilterSelectedListener
import app.staff.observers.StaffMenuListener
import staff.StaffQueryListener
import synchronization.SynchronizationGuard
import tasks.Continuation
import tasks.OnSuccessListener
import tasks.Task
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Serializable
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

// Each constructor fixes the kind; every callback dispatches on it to the matching target.
class CallbackDispatcher private constructor(val _kind: Int, val target: Any?) : Toolbar.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy, NestedScrollView.OnScrollChangeListener,
    OnSuccessListener<Any?>, ActivityResultCallback<ActivityResult?>, SearchView.OnCloseListener,
    SynchronizationGuard.CriticalSection<Any?>, SQLiteEventStore.Function<Any?, Any?>, Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?> {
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
        dc: PushTokenViewModel
    ) : this(6, dc)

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
        dc: SelectionDialog
    ) : this(15, dc)

    constructor(
        dc: CctTransportBackend
    ) : this(16, dc)

    constructor(
        dc: ClientHealthMetricsStore
    ) : this(17, dc)

    constructor(
        dc: WorkInitializer
    ) : this(18, dc)

    constructor(
        dc: SchemaManager
    ) : this(19, dc)

    constructor(
        dc: SQLiteDatabase
    ) : this(20, dc)

    constructor(
        dc: MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>>
    ) : this(21, dc)

    constructor(
        dc: CrashlyticsCore,
    ) : this(22, dc)

    constructor(
        dc: SessionReportingCoordinator
    ) : this(23, dc)

    constructor(
        dc: CountDownLatch
    ) : this(24, dc)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Kinds with no branch of their own fall into `else`, which casts to StaffFragment. Only
        // instances built from the fragment types below should be registered as menu listeners,
        // otherwise the cast throws. Every branch returns true, so clicks on unrelated items are
        // also reported as handled.
        when (_kind) {
            0 -> {
                if (item.itemId == R.id.menu_more) {
                    (target as DocumentsDetailFragment).viewModel.value.navigate(DocumentsDetailToShareAction(target.args.value.file))
                }
                return true
            }
            1 -> {
                if (item.itemId == R.id.live_feed_filter) {
                    SelectionDialog.show(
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
                    var selectedFilterId =
                        (target as LiveFeedFragment).viewModel.selectedFilterId.value?.id
                            ?: -1L
                    val fragmentManager = target.parentFragmentManager
                    val viewModel = target.viewModel
                    val filters = (viewModel.filters.value?.map {
                        viewModel.filterMapper.toFilter(it.id, it.name)
                    } ?: emptyList()).toTypedArray()
                    val selectListener = LiveFeedFilterSelectedListener(target)
                    val resetListener = LiveFeedFilterResetListener(target)
                    val dialog = FilterDialog()
                    dialog.selectListener = selectListener
                    dialog.resetListener = resetListener
                    val bundle = Bundle()
                    // The array is passed under the "filters" and "selected_filter_id" keys, so
                    // FilterDialog reads them back from its arguments. A null filter list becomes
                    // an empty array rather than a missing argument.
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
                    // Flips the first flag of the pair and sets the second flag to true. If the
                    // current value is null, the result is null, so nothing flips until a value
                    // has been set.
                    viewModel.mutableCalendarVisibility.value =
                        viewModel.calendarVisibility.value?.let { Pair(!it.first, true) }
                }
                return true
            }
            8 -> {
                if (item.itemId == R.id.menu_filter) {
                    var selectedFilterId =
                        (target as DiningFragment).diningViewModel.eId.value?.id
                            ?: -1L
                    val fragmentManager = target.parentFragmentManager
                    val viewModel = target.diningViewModel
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
                        // News filters are wrapped directly as IdName instead of going through a
                        // filterMapper, unlike the other feeds.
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
                    SelectionDialog.show(
                        (target as StaffFragment).parentFragmentManager,
                        target.resources.getString(R.string.staff_filter_title),
                        (target.viewModel.filterArray()),
                        target.viewModel.selectedFilterState.value?.id ?: -1L,
                        StaffFilterSelectedListener(target),
                        StaffFilterResetListener(target)
                    )
                }
                return true
            }
        }
    }

    override fun onRefresh() {
        // Kind 2 refreshes Home by emitting homePageSeen. Any other kind is treated as
        // NotificationsFragment.
        when (_kind) {
            2 -> {
                (target as HomeFragment).viewModel.homePageSeen.value = Unit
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

    override fun apply(task: Any?): Any? {
        when (_kind) {
            16 -> {
                val t = target as CctTransportBackend
                val taskParams = task as CctTransportBackend.HttpRequest
                Logging.debugFormat("CctTransportBackend", "Making request to: %s", taskParams.url)
                val urlConnection = taskParams.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 s, while the read timeout comes from the
                // backend instance.
                urlConnection.setConnectTimeout(30000)
                urlConnection.setReadTimeout(t.readTimeout)
                urlConnection.setDoOutput(true)
                urlConnection.setInstanceFollowRedirects(false)
                urlConnection.setRequestMethod("POST")
                urlConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"))
                urlConnection.setRequestProperty("Content-Encoding", "gzip")
                urlConnection.setRequestProperty("Content-Type", "application/json")
                urlConnection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = taskParams.apiKey
                // The API key header is added only when a key is present; a null key sends the
                // request without it.
                if (apiKey != null) {
                    urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Any connection or encoding failure while writing the body is turned into a
                // synthetic response instead of an exception. Connection failures map to 500 and
                // encoding or other I/O failures map to 400, always with no redirect URL and a 0
                // ms wait.
                try {
                    // The body is JSON, gzipped on the way out, which matches the Content-Encoding
                    // header set above. Closing the gzip stream writes its trailer before the
                    // connection's output stream is closed.
                    urlConnection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { gzipOutputStream ->
                            (t.dataEncoder as JsonDataEncoder).encode(
                                taskParams.requestBody,
                                BufferedWriter(
                                    OutputStreamWriter(
                                        gzipOutputStream
                                    )
                                )
                            )
                        }
                    }
                } catch (e: ConnectException) {
                    Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctTransportBackend.HttpResponse(500, null, 0L)
                } catch (e2: UnknownHostException) {
                    Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e2)
                    return CctTransportBackend.HttpResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctTransportBackend.HttpResponse(400, null, 0L)
                } catch (e2: IOException) {
                    Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e2)
                    return CctTransportBackend.HttpResponse(400, null, 0L)
                }
                val responseCode = urlConnection.getResponseCode()
                Logging.debug("CctTransportBackend", "Status Code: $responseCode")
                Logging.debug("CctTransportBackend", "Content-Type: " + urlConnection.getHeaderField("Content-Type"))
                Logging.debug("CctTransportBackend", "Content-Encoding: " + urlConnection.getHeaderField("Content-Encoding"))
                // Redirects are not followed on the connection itself; a 301, 302 or 307 is
                // returned with the Location header parsed into a URL so the caller can decide
                // whether to retry there. The body is not read in this case, and the wait time is
                // reported as 0.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val newUrl = urlConnection.getHeaderField("Location")
                    return CctTransportBackend.HttpResponse(responseCode, URL(newUrl), 0L)
                }
                // Any non-redirect status other than 200 is passed through with no body read and a
                // 0 ms wait, so callers treat 0 as "no server hint".
                if (responseCode != 200) {
                    return CctTransportBackend.HttpResponse(responseCode, null, 0L)
                }
                // The response is unzipped only when the server reports gzip, even though gzip is
                // always requested.
                urlConnection.getInputStream().use { inputStream ->
                    val inputStream2: InputStream =
                        if ("gzip" == urlConnection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(inputStream)
                        } else {
                            inputStream
                        }
                    // On 200 the server's nextRequestWaitMillis is the only field taken from the
                    // parsed response and is returned with the status.
                    inputStream2.use { stream ->
                        val nextRequestMillis: Long =
                            (LogResponse.fromJson(BufferedReader(InputStreamReader(stream))) as LogResponseImpl).nextRequestWaitMillis
                        return CctTransportBackend.HttpResponse(responseCode, null, nextRequestMillis)
                    }
                }
            } else -> {
                // This is the SQLiteEventStore path (kind 21). Each row groups a (column 1, column
                // 2) metadata pair under the long in column 0. Because the values are sets,
                // duplicate rows for the same id collapse into one entry. An empty cursor leaves
                // the map unchanged.
                val m = target as MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>>
                val cursor = task as Cursor
                while (cursor.moveToNext()) {
                    val folderId = cursor.getLong(0)
                    m.getOrPut(folderId) { HashSet() }.add(SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
        }
    }

    override fun onActivityResult(task: ActivityResult?) {
        // Kind 13 handles the attachments fragment; anything else is treated as
        // MessagesThreadFragment. On success the chosen URI is opened for writing and the pending
        // file is saved there. A cancelled or failed result cancels the pending download. A
        // successful result with no URI returns without saving or cancelling.
        when (_kind) {
            13 -> {
                val dc = target as MessagesThreadAttachmentsFragment
                if (task != null && task.resultCode == Activity.RESULT_OK) {
                    val uri = task.data?.data
                    if (uri == null) return
                    dc.attachmentSelector.saveFile(dc.pendingName, dc.requireContext().contentResolver.openFileDescriptor(uri, "w"), AttachmentsCallback(dc))
                } else {
                    dc.attachmentAdapter.cancelDownload(dc.pendingName)
                }
            } else -> {
                val dc = target as MessagesThreadFragment
                if (task != null && task.resultCode == Activity.RESULT_OK) {
                    val uri = task.data?.data
                    if (uri == null) return
                    dc.downloadLauncher.saveFile(dc.pendingAttachmentName, dc.requireContext().contentResolver.openFileDescriptor(uri, "w"), MessagesCallback(dc))
                } else {
                    dc.messagesThreadAdapter.cancelDownload(dc.pendingAttachmentName)
                }
            }
        }
    }

    override fun execute(): Any? {
        // Kind 17 loads client metrics inside the guard. Any other kind is treated as
        // WorkInitializer and schedules every active context with attempt number 1, returning
        // null.
        when (_kind) {
            17 -> {
                return (target as ClientHealthMetricsStore).loadClientMetrics()
            }
            else -> {
                val initializer = target as WorkInitializer
                for (context in initializer.store.loadActiveContexts()) {
                    initializer.workScheduler.schedule(context, 1)
                }
                return null
            }
        }
    }

    /**
     * The token delivered by the task must be a String. It is registered against whatever region
     * is current at the time of success, which may be null.
     */
    override fun onSuccess(task: Any?) {
        (target as PushTokenViewModel).let { vm ->
            val result = task as String
            val currentRegion = vm.region.value
            vm.registerToken(currentRegion, result)
        }
    }

    /**
     * The native component becomes available later than Crashlytics itself, so it is stored once
     * the deferred provider resolves.
     */
    override fun handle(provider: Provider<Any?>) {
        (target as CrashlyticsCore).let { it ->
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
            }
            it.availableNativeComponent.set(provider.get() as NativeComponent)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 23 finishes a report upload; any other kind just releases a waiting latch, whatever
        // the task's outcome.
        when (_kind) {
            23 -> {
                val coordinator = target as SessionReportingCoordinator
                // Once the report is enqueued, every file for its session is deleted from the
                // priority, native and regular report directories, because the transport now owns
                // delivery. Delete results are ignored, so a file that cannot be deleted stays on
                // disk. On failure the files are kept and false is returned.
                if (task.isSuccessful) {
                    val reportTransportId = task.result as ReportWithSessionId
                    val message = "Crashlytics report successfully enqueued to DataTransport: " + reportTransportId.getSessionId()
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null)
                    }
                    val persistence = coordinator.reportPersistence
                    val sessionId = reportTransportId.getSessionId()
                    val reportId = SessionFileFilter(sessionId)
                    val files: List<File> = CrashlyticsReportPersistence.combineReportFiles(
                        CrashlyticsReportPersistence.getFilesInDirectory(persistence.priorityReportsDirectory, reportId),
                        CrashlyticsReportPersistence.getFilesInDirectory(persistence.nativeReportsDirectory, reportId),
                        CrashlyticsReportPersistence.getFilesInDirectory(persistence.reportsDirectory, reportId)
                    )
                    val iterator = files.iterator()
                    while (iterator.hasNext()) {
                        val file = iterator.next()
                        file.delete()
                    }
                    return true
                }
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
                return false
            } else -> {
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }
        }
    }

    /**
     * Closing search brings back the default content and hides the search results. Returning false
     * lets SearchView run its own close handling too.
     */
    override fun onClose(): Boolean {
        val dialog = target as SelectionDialog
        dialog.binding.defaultContent.visibility = View.VISIBLE
        dialog.binding.searchContent.visibility = View.GONE
        return false
    }
}
