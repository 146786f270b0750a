package app.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.binding.util.AssignmentDetailsViewModel
import app.common.Resource
import app.common.ResourceError
import app.common.ResourceSuccess
import app.content.ContentRepository
import app.rooms.mapping.RoomsFunction
import app.schools.dynamic.models.AlertItem
import app.schools.dynamic.models.AthleticsHeader
import com.branelor.app.documents.provider.domain.models.DocumentsFolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import staffdata.StaffRepository

/**
 * The documents section: the folder shown ([selectedFolderId], 0 the section's top) with the
 * breadcrumbs that led to it, and a search of the whole section by name.
 */
class StaffViewModel(@JvmField val repository: StaffRepository, contentRepository: ContentRepository) :
    AssignmentDetailsViewModel() {

    /** The section shown (the toolbar's title) and its school (the subtitle). */
    @JvmField
    val alert: LiveData<AlertItem> = contentRepository.currentSection

    @JvmField
    val athleticsHeader: LiveData<AthleticsHeader> = contentRepository.school.filterNotNull().asLiveData()

    @JvmField
    val selectedFolderId = MutableLiveData(0L)

    /** The folders from the top to the one shown; the tabs show them. */
    @JvmField
    val breadcrumbs = MutableLiveData(ArrayList<DocumentsFolder>())

    @JvmField
    val selectedTab = MutableLiveData<Int>()

    /** The viewer's download progress, from 0 when a file opens. */
    @JvmField
    val downloadProgress = MutableLiveData(0)

    /**
     * groupExists below is this same LiveData object, not a copy.
     */
    @JvmField
    val isLoading = MutableLiveData(false)

    /** A folder or a search is being read: the progress bar shows. */
    @JvmField
    val groupExists = isLoading

    private val searching = MutableLiveData(false)

    /** The top folder or search results are shown: no breadcrumb tabs and no button up. */
    @JvmField
    val group: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // True while a search is on, or at the top folder (one crumb or none).
        val update = { _: Any? -> value = searching.value == true || getBreadcrumbList().size <= 1 }
        addSource(searching, update)
        addSource(breadcrumbs, update)
    }

    /** Tells the screen to close its search field. */
    @JvmField
    val clearSearch = MutableLiveData<Any>()

    /**
     * Unchecked cast: RoomsFunction's result must emit Resource<DocumentsFolder>.
     */
    @Suppress("UNCHECKED_CAST")
    private val folder: LiveData<Resource<DocumentsFolder>> =
        selectedFolderId.switchMap { RoomsFunction(this).apply(it) as LiveData<Resource<DocumentsFolder>> }

    /** The folder shown, or the search's results while a search is on. */
    @JvmField
    val documents = MediatorLiveData<Resource<DocumentsFolder>>().apply {
        addSource(folder) {
            // Folder loads that land during a search are held back. search("") puts folder.value
            // back when the search ends.
            if (searching.value == true) return@addSource
            isLoading.value = it is Resource.Loading
            // The crumbs are updated before value is set, so observers of documents already read
            // the new breadcrumbs.
            if (it is ResourceSuccess) showInBreadcrumbs(it.data)
            value = it
        }
    }

    private var searchJob: Job? = null

    fun getBreadcrumbList(): List<DocumentsFolder> = breadcrumbs.value.orEmpty()

    fun openFolder(folder: DocumentsFolder) {
        // Only signals the screen to close its field. searching stays as it is, so folder results
        // are held back until the search is cleared.
        if (searching.value == true) clearSearch.value = Any()
        selectedFolderId.value = folder.id
    }

    /** Goes up a folder, or leaves the search; false at the top, where the section is left. */
    fun navigateBack(): Boolean {
        if (searching.value == true) {
            search("")
            return true
        }
        val crumbs = getBreadcrumbList()
        // At the top, or with no crumbs, the caller leaves the section.
        if (crumbs.size <= 1) return false
        // Opens the parent crumb. showInBreadcrumbs trims the list back to it once it loads.
        openFolder(crumbs[crumbs.size - 2])
        return true
    }

    fun onFabClick() {
        navigateBack()
    }

    /** Shows the entries whose names hold [query]; an empty query shows the folder again. */
    fun search(query: String) {
        // Cancels any search still in flight so an older query can't overwrite a newer one's
        // results.
        searchJob?.cancel()
        if (query.isBlank()) {
            // A blank query while no search is on only cancels.
            if (searching.value == true) {
                searching.value = false
                isLoading.value = false
                documents.value = folder.value
            }
            return
        }
        searching.value = true
        isLoading.value = true
        searchJob = viewModelScope.launch {
            documents.value = try {
                ResourceSuccess(repository.search(query.trim()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // An exception without a message becomes an error with an empty message.
                ResourceError(e.message ?: "")
            }
            isLoading.value = false
        }
    }

    /** A folder read: the crumbs end at it, trimmed back when it is one of them. */
    private fun showInBreadcrumbs(loaded: DocumentsFolder) {
        val crumbs = getBreadcrumbList()
        val at = crumbs.indexOfFirst { it.id == loaded.id }
        // Example: crumbs [A, B, C] and B loads: at = 1, so kept = [A] and then [A, B]. A folder
        // that isn't among the crumbs is appended.
        val kept = ArrayList(if (at >= 0) crumbs.take(at) else crumbs)
        kept.add(loaded)
        // The last tab, which the observer selects when it rebuilds the tabs.
        selectedTab.value = kept.size - 1
        breadcrumbs.value = kept
    }
}
