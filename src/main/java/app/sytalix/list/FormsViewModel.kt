/*
 * Pages the current section's forms with Paging 3. Each new search text makes switchMap build a
 * fresh Pager, whose source asks the repository for ten forms at a time. The first page's total
 * decides isEmpty. refresh invalidates the newest source so that Pager reloads, and cachedIn keeps
 * loaded pages across observers within viewModelScope.
 */
package app.sytalix.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.binding.util.AssignmentDetailsViewModel
import app.content.ContentRepository
import app.schools.dynamic.models.AthleticsHeader
import com.branelor.media.forms_v2.provider.FormsV2Repository
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import java.io.IOException

/**
 * The forms of the open forms section, page by page ([items]), narrowed by the toolbar's search;
 * [isEmpty] tells from the first page's total whether any form matches. A form opens its
 * questionnaire.
 */
class FormsViewModel(
    private val contentRepository: ContentRepository,
    private val repository: FormsV2Repository
) : AssignmentDetailsViewModel() {
    private val query = MutableLiveData("")
    /**
     * The source the Pager created most recently; invalidating it makes Paging create a new one
     * for the same text.
     */
    private var source: FormsPagingSource? = null

    @JvmField
    val header: LiveData<AthleticsHeader?> = contentRepository.school.asLiveData()

    @JvmField
    val isEmpty = MutableLiveData(false)

    @JvmField
    val items: LiveData<PagingData<FormV2>> = query.switchMap { text ->
        Pager(PagingConfig(pageSize = PAGE_SIZE, prefetchDistance = 2, enablePlaceholders = false, initialLoadSize = PAGE_SIZE)) {
            // The section id is read when the source is built; with no current section it falls
            // back to 0.
            FormsPagingSource(contentRepository.currentSection.value?.id ?: 0L, text).also { source = it }
        }.liveData
    }.cachedIn(viewModelScope)

    fun search(text: String) {
        // Skipping an equal text keeps switchMap from building a new Pager and reloading from page
        // 0.
        if (text != query.value) query.value = text
    }

    fun refresh() {
        source?.invalidate()
    }

    fun open(form: FormV2) {
        navigate(ActionFormsV2ListToFormV2DetailsFragment(form))
    }

    /** Pages of the section's forms from the server: keys are page numbers from 0. */
    private inner class FormsPagingSource(private val sectionId: Long, private val text: String) : PagingSource<Int, FormV2>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FormV2> {
            val page = params.key ?: 0
            return try {
                val (forms, total) = repository.loadForms(sectionId, page, PAGE_SIZE, text)
                // Only the first page sets isEmpty, so later pages cannot change it; postValue
                // works from whatever thread load runs on.
                if (page == 0) isEmpty.postValue(total == 0)
                // With total 25: page 0 gets next 1 (10 < 25), page 1 next 2 (20 < 25), page 2
                // next null (30 ≥ 25); prev is null only on page 0.
                LoadResult.Page(forms, if (page == 0) null else page - 1, if ((page + 1) * PAGE_SIZE < total) page + 1 else null)
            } catch (e: IOException) {
                // Only IOException turns into an error result; any other exception is not caught
                // here.
                LoadResult.Error(e)
            }
        }

        /**
         * A null key makes a refresh start over, and load maps a null key to page 0.
         */
        override fun getRefreshKey(state: PagingState<Int, FormV2>): Int? = null
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
