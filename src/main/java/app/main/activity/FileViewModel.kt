package app.main.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.binding.util.Event
import app.auth.AuthRepository
import app.classes.ClassesRepository
import kotlinx.coroutines.Dispatchers
import app.common.Resource
import app.courses.model.CourseInfo
import app.content.ContentRepository
import app.schools.dynamic.models.AlertItem
import app.schools.dynamic.models.AthleticsHeader
import app.schools.dynamic.models.EventsTab
import classes.PostCategory
import connectivity.NetworkMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import school.SchoolApplicationRepository
import storage.SharedPreferencesManager

/**
 * The main screen's state: media or rooms mode, the active school and its selected section, the
 * menus the toolbar tabs open, and the network state.
 */
class FileViewModel(
    val contentRepository: ContentRepository,
    val classesRepository: ClassesRepository,
    val schoolApplicationRepository: SchoolApplicationRepository,
    @JvmField val preferences: SharedPreferencesManager,
    networkMonitor: NetworkMonitor,
    authRepository: AuthRepository,
) : ViewModel() {

    val isSwitchEnabled = MutableStateFlow(true)
    /**
     * Starts in media mode. The init collector copies every value, the first one included, into
     * isRoomsSelected and roomsModeEvent.
     */
    val isRoomsMode = MutableStateFlow(false)
    val roomsModeEvent: LiveData<Event<Boolean>> = MutableLiveData()

    val loginState: LiveData<Resource<Boolean>> = authRepository.loginState.asLiveData()
    val streamsSettings = classesRepository.streamsSettings

    /**
     * 0 means no tapped push is waiting. openNotificationsSection sets it back to 0 once used.
     */
    var notificationsSectionId = 0L
    var deepLinkContent = ""
    var deepLinkContentType = ""
    @JvmField val pendingState = MutableLiveData(PendingState())

    val activeSchool: LiveData<AthleticsHeader> = contentRepository.school.filterNotNull().asLiveData()
    val isOffline: LiveData<Boolean> = networkMonitor.isOffline.asLiveData()
    @JvmField val offline = MutableLiveData(false)
    @JvmField val hasSelectedOrg = MutableLiveData(false)
    @JvmField val hasMultipleOrgs = MutableLiveData(false)
    val schoolChangedEvent = MutableLiveData<String>()
    val errorEvent = MutableLiveData<Boolean>()

    val sectionSelectedEvent: LiveData<Event<AlertItem>> = MutableLiveData()
    val classSectionSelectedEvent = MutableLiveData<Event<ClassSectionMenu>>()
    val launchUrlEvent = MutableLiveData<NavigationTarget>()
    val openLinkEvent = MutableLiveData<Any>()
    val openUrlEvent = MutableLiveData<Any>()

    // The toolbar tabs: in media mode the sections menu and the schools menu, in rooms mode the
    // classes menu and the class's section menu.
    val firstTabEvent = MutableLiveData<Any>()
    val loginRequired = MutableLiveData<Any>()
    val selectedHeaders = MutableLiveData<Array<AthleticsHeader>>()
    val athletics = contentRepository

    /**
     * Both follow isRoomsMode, and each collects the flow on its own.
     */
    val isClassesView: LiveData<Boolean> = isRoomsMode.asLiveData()
    val isSwitchOn: LiveData<Boolean> = isRoomsMode.asLiveData()
    val isHidden = MutableLiveData(false)
    val title: LiveData<String> = contentRepository.school.filterNotNull().map { it.title }.asLiveData()
    val courses: LiveData<List<CourseInfo>> = MutableLiveData(emptyList())
    /**
     * This is the same LiveData as courses, not a copy.
     */
    val streams = courses
    val isRoomsSelected: LiveData<Boolean> = MutableLiveData(false)

    /** The section highlighted in the sections menu, and its position there. */
    val selected: LiveData<AlertItem?> = MutableLiveData<AlertItem?>(null)
    var selectedPosition = 0

    val fragmentTag = MutableLiveData("")
    val currentFragmentTag: LiveData<String> = fragmentTag

    init {
        viewModelScope.launch {
            // A StateFlow gives its current value on collect, so Event(false) is sent at start as
            // well.
            isRoomsMode.collect {
                (isRoomsSelected as MutableLiveData).value = it
                (roomsModeEvent as MutableLiveData).value = Event(it)
            }
        }
        viewModelScope.launch {
            classesRepository.classes.collect { (courses as MutableLiveData).value = it }
        }
        viewModelScope.launch {
            // A selected section opens; -1 (no section) only clears the selection.
            contentRepository.selectedStory.drop(1).collect {
                // Ids of 0 or below never open a section.
                if (it.id > 0L) (sectionSelectedEvent as MutableLiveData).value = Event(it)
            }
        }
        // Called from init, so the school loads once per view model unless loadSchool is called
        // again.
        loadSchool()
    }

    /**
     * Loads the active school; then its default section opens: home, or the combined feed when
     * the school has home off.
     */
    fun loadSchool() {
        viewModelScope.launch {
            try {
                contentRepository.loadSchool()
                // Read after loadSchool returns, so these are the loaded school's sections.
                val state = contentRepository.sectionsState.value
                val defaultType = if (state.isHomeEnabled) EventsTab.HOME else EventsTab.COMBINED_FEED
                // If no section has that type, nothing is selected, but openLinkEvent still fires.
                state.sections.firstOrNull { it.type == defaultType }?.let { contentRepository.selectStory(it.id) }
                openLinkEvent.value = Any()
                // Runs after the default selection, so a waiting push's notifications section
                // replaces it.
                openNotificationsSection()
            } catch (e: Exception) {
                // A failure in any step above ends here. Its message may be null.
                schoolChangedEvent.value = e.message
            }
        }
    }

    fun updatePhoneUuidAndSku(phoneUuid: String) {
        viewModelScope.launch {
            try {
                // Qualified so the call reaches the package-level function and not this method
                // again.
                app.main.activity.updatePhoneUuidAndSku(this@FileViewModel, phoneUuid)
            } catch (e: Exception) {
                // sent again on the next start
            }
        }
    }

    // Rooms mode (classes, streams, messages) signs in first; its screens come with their own work.
    fun loadData() {
        // Only signals the screen. Nothing is loaded here.
        openUrlEvent.value = Any()
    }

    /** Loads the classes of the user, or of the selected ward. */
    fun loadStreams() {
        // Runs off the main thread. The loaded classes reach courses through the classes collector
        // in init.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The filter is read when the coroutine runs, not when loadStreams is called.
                classesRepository.loadClasses(classesRepository.filterState.primaryFilter)
            } catch (e: Exception) {
                // none loaded: they load again on the next switch to rooms mode
            }
        }
    }

    /** A tapped push names its school: that school becomes the active one, at its notifications. */
    private suspend fun openNotificationsSection() {
        if (notificationsSectionId == 0L) return
        contentRepository.selectSchool(notificationsSectionId)
        // Cleared only after selectSchool returns. If it throws, the id stays and the next
        // loadSchool tries again.
        notificationsSectionId = 0L
        // Read after the switch, so these are the new school's sections.
        contentRepository.sectionsState.value.sections.firstOrNull { it.type == EventsTab.NOTIFICATIONS }
            ?.let { contentRepository.selectStory(it.id) }
    }

    /** A tapped push's content (a stream, an assignment, a message) opens in rooms mode. */
    fun openDeepLinkContent() {
        // An unknown type returns before the assignment, so launchUrlEvent keeps its value. A
        // message uses the content as both payload and thread id.
        launchUrlEvent.value = when (deepLinkContentType) {
            "stream" -> NavigationTarget.Streams(deepLinkContent)
            "assignment" -> NavigationTarget.Assignments(deepLinkContent)
            "message" -> NavigationTarget.Messages(deepLinkContent, deepLinkContent)
            else -> return
        }
    }

    /** After sign-in, the content that waited for it opens. */
    fun handleDeepLink() = openDeepLinkContent()

    fun resolvePending() {
        // An empty PendingState is not pending.
        pendingState.value = PendingState()
    }

    fun onSelectedItem(item: AlertItem?, position: Int) {
        // Set before the value, so observers notified by that value read the matching position.
        selectedPosition = position
        (selected as MutableLiveData).value = item
    }

    fun onNavigationTarget(payload: String) {
        // Only the content changes here; deepLinkContentType keeps its value.
        deepLinkContent = payload
    }

    /** A class's section, picked in the class section menu. */
    class ClassSectionMenu(val category: PostCategory)
}
