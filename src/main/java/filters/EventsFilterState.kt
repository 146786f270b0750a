package filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.common.Resource
import source.SectionDataSource

/**
 * A section's paged list and the filter chosen on it: each read of the list pages through
 * [loadPage] with the current [filterId] (null: no filter); [refresh] reads it again from the
 * first page, e.g. after the filter changed. [loadState] tells the first page's loading, success
 * or failure.
 */
class EventsFilterState<T : Any>(
    @JvmField val pageSize: Int = 20,
    private val loadPage: (page: Int, size: Int, filterId: Long?) -> List<T>
) : DataSource.Factory<Int, T>() {

    @JvmField
    var filterId: Long? = null

    @JvmField
    val loadState = MutableLiveData<Resource<Unit>>()

    private var current: SectionDataSource<T>? = null

    override fun create(): DataSource<Int, T> {
        // Read once here, so a data source keeps the filter it was made with; a changed filterId
        // is used only after refresh() makes a new source.
        val filter = filterId
        // current tracks the newest source so refresh() invalidates the one being paged.
        return SectionDataSource(pageSize, loadState) { page, size -> loadPage(page, size, filter) }.also { current = it }
    }

    /** Reads the list again from its first page. */
    fun refresh() {
        // Before the first create() there is no source and this does nothing.
        current?.invalidate()
    }

    /** The list, a page at a time, read again on each [refresh]. */
    fun pagedList(): LiveData<PagedList<T>> =
        LivePagedListBuilder(
            this,
            PagedList.Config.Builder().setPageSize(pageSize).setInitialLoadSizeHint(pageSize).setEnablePlaceholders(false).build()
        ).build()
}
