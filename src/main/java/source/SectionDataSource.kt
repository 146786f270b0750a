package source

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.common.Resource
import app.common.ResourceError
import app.common.ResourceSuccess

/**
 * One read of a section's list, a page at a time: page 0, 1, ... of [pageSize] items each, until a
 * page comes back short. The loads run on the paging's background thread; each first page's
 * state goes to [loadState]. A failed page is not handed on, so the rows already shown stay until
 * the next refresh.
 */
class SectionDataSource<T : Any>(
    private val pageSize: Int,
    private val loadState: MutableLiveData<Resource<Unit>>,
    private val loadPage: (page: Int, size: Int) -> List<T>
) : PageKeyedDataSource<Int, T>() {

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {
        // postValue, because these loads run off the main thread.
        loadState.postValue(Resource.Loading())
        // On failure load has already posted the error; with no callback the paging shows no page.
        val items = load(0) ?: return
        // null: there is never a page before 0.
        callback.onResult(items, null, nextPage(0, items))
        // Success is posted only after the page is handed on.
        loadState.postValue(ResourceSuccess(Unit))
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        val items = load(params.key) ?: return
        callback.onResult(items, nextPage(params.key, items))
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        // Pages only go forward from 0, so there is never anything to load before.
        callback.onResult(emptyList(), null)
    }

    private fun load(page: Int): List<T>? = try {
        loadPage(page, pageSize)
    } catch (e: Exception) {
        loadState.postValue(ResourceError(e.message ?: e.toString()))
        null
    }

    /**
     * Example, pageSize 20: 20 items lead to page + 1, 19 end the list. A full last page costs one
     * more, empty, read.
     */
    private fun nextPage(page: Int, items: List<T>): Int? = if (items.size < pageSize) null else page + 1
}
