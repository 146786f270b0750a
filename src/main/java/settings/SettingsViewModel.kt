package settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.binding.util.AssignmentDetailsViewModel
import app.classes.ClassesRepository
import app.rooms.RoomsInfoRepository
import app.content.ContentRepository
import app.schools.dynamic.models.AthleticsHeader
import feeds.GroupSummary
import feeds.IdName
import feeds.PushNotificationItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import storage.SharedPreferencesManager

/**
 * The settings screen: the organizations (schools) this device follows and the others, the push
 * notification groups of the followed ones, the languages, and the default school; each choice is
 * sent to the server and what it answers is shown.
 */
class SettingsViewModel(
    private val contentRepository: ContentRepository,
    private val settingsRepository: SettingsRepository,
    @JvmField val userRepository: AuthRepository,
    @JvmField val classesRepository: ClassesRepository,
    @JvmField val preferencesStore: SharedPreferencesManager,
    @JvmField val roomsRepository: RoomsInfoRepository,
) : AssignmentDetailsViewModel() {

    /** The organizations this device follows, and the ones it does not. */
    val enabledGroups: LiveData<List<AthleticsHeader>> = MutableLiveData(emptyList())
    val disabledGroups: LiveData<List<AthleticsHeader>> = MutableLiveData(emptyList())

    /** With one organization in all there is no default school to pick, nor others to follow. */
    val isSingleOrg: LiveData<Boolean> = MutableLiveData()

    /** Each followed school's header row, then its push notification groups; and those turned on. */
    val notificationOptions: LiveData<List<PushNotificationItem>> = MutableLiveData(emptyList())
    val selectedNotificationOptions: LiveData<List<PushNotificationItem>> = MutableLiveData(emptyList())

    val languages = MutableStateFlow<List<GroupSummary>>(emptyList())
    val defaultLanguage: LiveData<GroupSummary> = MutableLiveData()

    /** The default school. */
    val selectedOrg: LiveData<IdName> = MutableLiveData()

    init {
        // Two separate coroutines, so a failure in one load does not stop the other.
        loadOrganizations()
        loadLanguages()
    }

    /**
     * Reads only the current value: before the organizations arrive this is an empty array.
     */
    fun groupSummaries(groups: LiveData<List<AthleticsHeader>>): Array<IdName> =
        groups.value.orEmpty().map { IdName(it.id, it.name) }.toTypedArray()

    /** Turns on the push notification groups in [items], and off the other groups of their schools. */
    fun setPushGroups(items: List<PushNotificationItem>) = launch {
        // One request per followed school, in turn; a school with nothing chosen gets an empty
        // list. A failure stops the remaining schools and skips the reload.
        enabledGroups.value.orEmpty().forEach { school ->
            settingsRepository.savePushGroups(school.id, items.filter { it.schoolId == school.id }.map { it.id })
        }
        // Reloads from the server so the screen shows the stored state rather than [items].
        loadPushGroups()
    }

    /** Follows just the organizations in [items]. */
    fun setOrganizations(items: List<IdName>) = launch {
        // Shows the list the server returns after subscribing, which also reloads the default
        // school and the push groups.
        showOrganizations(contentRepository.subscribeSchools(items.map { it.id }))
    }

    fun setDefaultLanguage(language: GroupSummary) = launch {
        // The code is sent, which SettingsRepository.languages puts in the third field.
        showLanguages(settingsRepository.saveLanguage(language.language))
    }

    fun setDefaultOrg(org: IdName) = launch {
        showDefaultOrg(settingsRepository.saveDefaultSchool(org.id))
    }

    fun loadLanguages() = launch {
        showLanguages(settingsRepository.loadLanguages())
    }

    private fun loadOrganizations() = launch {
        showOrganizations(contentRepository.loadSchools(false))
    }

    private suspend fun showOrganizations(schools: List<AthleticsHeader>) {
        // Both lists are set before the default school and push groups load, since those read
        // them.
        val enabled = schools.filter { it.selected }
        (enabledGroups as MutableLiveData).value = enabled
        (disabledGroups as MutableLiveData).value = schools.filterNot { it.selected }
        (isSingleOrg as MutableLiveData).value = schools.size <= 1
        showDefaultOrg(settingsRepository.loadDefaultSchool())
        loadPushGroups()
    }

    private suspend fun loadPushGroups() {
        // Built aside and published at the end, so a failing school leaves the shown lists
        // unchanged.
        val options = ArrayList<PushNotificationItem>()
        val selected = ArrayList<PushNotificationItem>()
        enabledGroups.value.orEmpty().forEach { school ->
            options.add(PushNotificationItem(0L, school.name, school.id))
            settingsRepository.loadPushGroups(school).forEach { (group, enabled) ->
                options.add(group)
                if (enabled) selected.add(group)
            }
        }
        (notificationOptions as MutableLiveData).value = options
        (selectedNotificationOptions as MutableLiveData).value = selected
    }

    private fun showLanguages(result: Pair<List<GroupSummary>, String>) {
        languages.value = result.first
        // If the selected code matches no language, the earlier default stays.
        result.first.firstOrNull { it.language == result.second }?.let { (defaultLanguage as MutableLiveData).value = it }
    }

    private fun showDefaultOrg(schoolId: Long) {
        // Looked up in both lists; an id in neither sets null.
        val school = (enabledGroups.value.orEmpty() + disabledGroups.value.orEmpty()).firstOrNull { it.id == schoolId }
        (selectedOrg as MutableLiveData).value = school?.let { IdName(it.id, it.name) }
    }

    // What the server refuses leaves the screen as it was.
    private fun launch(block: suspend () -> Unit) {
        // viewModelScope runs on the main thread, so the blocks set LiveData values directly; the
        // repositories move I/O off it.
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
            }
        }
    }
}
