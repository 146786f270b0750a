package app.schools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.binding.util.AssignmentDetailsViewModel
import app.classes.menu.ObserverDispatcher
import app.content.ContentRepository
import app.rooms.mapping.RoomsFunction
import app.schools.dynamic.models.AthleticsHeader
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import storage.SharedPreferencesManager

/**
 * The schools menu and the subscribe dialog: the schools this device follows ("my schools") or all
 * schools, the active school, picking a school and following or leaving schools.
 */
class SchoolViewModel(
    private val contentRepository: ContentRepository,
    @JvmField val sharedPreferencesManager: SharedPreferencesManager,
) : AssignmentDetailsViewModel() {

    /** What the toggle asks for: true shows my schools, false all schools. */
    @JvmField
    val toggleState = MutableLiveData(true)

    /**
     * This is the same LiveData as toggleState, so both names read one value.
     */
    @JvmField
    val isMyShown: LiveData<Boolean> = toggleState

    /** The schools this device follows. */
    @JvmField
    val mySchools: LiveData<List<AthleticsHeader>> = contentRepository.headers

    /** All schools, each marked when the device follows it. */
    @JvmField
    val allSchools: LiveData<List<AthleticsHeader>> = MutableLiveData(emptyList())

    /** The list the menu shows, chosen by the toggle (set by ObserverDispatcher kind 1). */
    @JvmField
    val schools = MutableLiveData<List<AthleticsHeader>>()

    /** The toggle's list mapped for the menu (RoomsFunction kind 3). */
    private val shownSchools = isMyShown.switchMap { RoomsFunction(this).apply(it) as LiveData<List<AthleticsHeader>> }

    /**
     * This must be created before the init block registers it.
     */
    private val schoolsObserver = ObserverDispatcher(this)

    /** Whether the device follows any school. */
    val subscribedSchools: LiveData<Boolean> = mySchools.map { it.isNotEmpty() }

    /** The list of the subscribe dialog: all schools with their check marks. */
    val backButton: LiveData<List<AthleticsHeader>> = allSchools

    /** The active school's id. */
    @JvmField
    val selectedSchoolId: LiveData<Long> = contentRepository.school.filterNotNull().map { it.id }.asLiveData()

    @JvmField
    val schoolSelection = SchoolSelection()

    /**
     * Properties initialize in declaration order, so this block must stay below shownSchools and
     * schoolsObserver.
     */
    init {
        // observeForever is tied to no lifecycle, so onCleared must remove the observer or this
        // view model stays referenced.
        shownSchools.observeForever(schoolsObserver)
        loadSchools()
    }

    override fun onCleared() {
        shownSchools.removeObserver(schoolsObserver)
    }

    fun loadSchools() {
        // Calls can overlap; the last load to finish sets allSchools.
        viewModelScope.launch {
            try {
                // If this load throws, all schools is not loaded either, and both lists keep their
                // values.
                contentRepository.loadSchools(mine = true)
                (allSchools as MutableLiveData).value = contentRepository.loadSchools(mine = false)
            } catch (e: Exception) {
                // the lists stay as they are; opening the menu again loads them again
            }
        }
    }

    /** Follows the school when the device does not follow it yet, leaves it otherwise. */
    suspend fun toggleSubscription(school: AthleticsHeader) {
        // The whole followed set is sent, rebuilt from allSchools' marks. While allSchools is
        // empty, it holds at most this school.
        val ids = allSchools.value.orEmpty().filter { it.selected }.map { it.id }.toMutableList()
        // The school's own mark decides. For example, ids [3, 7] with school 7 selected gives [3].
        if (school.selected) ids.remove(school.id) else ids.add(school.id)
        try {
            (allSchools as MutableLiveData).value = contentRepository.subscribeSchools(ids)
        } catch (e: Exception) {
            // nothing changes on the server; the next load shows what it keeps
        }
    }

    /** Picking a school in the menu makes it the active school; the app's sections follow it. */
    inner class SchoolSelection {
        /**
         * This runs in viewModelScope, so a selection in flight is cancelled when the view model
         * is cleared.
         */
        fun select(schoolId: Long) {
            viewModelScope.launch {
                try {
                    contentRepository.selectSchool(schoolId)
                    // The lists reload only after the selection succeeded.
                    loadSchools()
                } catch (e: Exception) {
                    // the active school stays
                }
            }
        }
    }
}
