/*
 * Builds the app's object graph by hand from the modules passed in. Kotlin runs property
 * initializers once, top to bottom, when the component is constructed, so each property can only
 * use those declared above it. The context, preferences and API client come first; the
 * repositories take them, and most also take the auth repository built just before them.
 * dispatchingAndroidInjector maps each activity, fragment, dialog or service class to a lambda
 * that sets that object's fields from these same instances. Most fragments share one injector that
 * sets only the view model factory.
 */
package app.config

import android.app.Application
import app.auth.AuthRepository
import app.rooms.RoomsInfoRepository
import com.branelor.auth.login.ui.LoginFragment
import app.badges.BadgesNotifier
import app.binding.util.BaseFragment
import app.classes.menu.ClassesMenuFragment
import app.schools.SchoolsMenuFragment
import app.schools.SelectSchoolsFragment
import app.sections.SectionsMenuFragment
import com.branelor.class_section_menu.ClassSectionMenuFragment
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.assignments_list.ui.AssignmentsListFragment
import assignments.AssignmentsRepository
import com.branelor.app.documents.ui.DocumentsBottomSheetDialog
import com.branelor.app.documents.ui.DocumentsDetailFragment
import com.branelor.app.documents.ui.DocumentsFragment
import com.branelor.rooms.messages.list.ui.MessagesListFragment
import messages.MessagesRepository
import com.branelor.app.application.fcm.BlackHatFirebaseMessagingService
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.app.home.ui.HomeFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.news.ui.NewsFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.rooms.class_info.ui.ClassInfoFragment
import com.branelor.rooms.streams.ui.StreamsFragment
import com.branelor.media.pages.ui.PagesFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.media.forms.ui.FormsFragment
import formsdata.FormsRepository
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.media.forms_v2.ui.FormsV2ListFragment
import com.branelor.media.forms_v2.provider.FormsV2Repository
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import di.ComponentModule
import features.FeatureModule
import modules.ApplicationModule
import network.NetworkModule
import permissions.PermissionsManager
import remote.RemoteModule
import settings.SettingsRepository
import staffdata.StaffRepository
import services.ServiceModule
import sources.SourceModule
import state.ApplicationStateBinder
import storage.StorageModule
import viewmodels.ViewModelModule
import javax.inject.Provider

/**
 * The app's object graph, built by hand from its modules: it owns the single instances
 * (repositories, preferences, network monitor, badges) and injects activities and fragments.
 */
class ApplicationComponent(
    private val componentModule: ComponentModule,
    applicationStateBinder: ApplicationStateBinder,
    sourceModule: SourceModule,
    remoteModule: RemoteModule,
    appModule: AppModule,
    secondaryRemoteModule: RemoteModule,
    storageModule: StorageModule,
    serviceModule: ServiceModule,
    featureModule: FeatureModule,
    viewModelModule: ViewModelModule,
    secondaryComponentModule: ComponentModule,
    applicationModule: ApplicationModule,
    networkModule: NetworkModule,
    @JvmField val application: Application,
) {
    /**
     * Every object below that needs a context is built from this one, which applicationModule
     * derives from the Application.
     */
    val context = applicationModule.provideContext(application)
    /**
     * The preferences and the API client are the two inputs shared across the repositories;
     * apiClient goes into every repository below except messageThreadRepository.
     */
    val preferences = storageModule.providePreferences(context)
    val apiClient = remoteModule.provideApiClient(context)
    val contentRepository = sourceModule.provideContentRepository(apiClient, preferences)
    val schoolApplicationRepository = appModule.provideSchoolApplicationRepository(apiClient, preferences)
    /**
     * authRepository must stay declared above the repositories that take it, since initializers
     * run in order and it has to exist before they are built.
     */
    val authRepository = AuthRepository(apiClient, preferences)
    val roomsInfoRepository = RoomsInfoRepository(apiClient, authRepository)
    val classesRepository = featureModule.provideClassesRepository(apiClient, authRepository)
    val assignmentsRepository = AssignmentsRepository(apiClient, authRepository)
    val attachmentsRepository = attachments.AttachmentsRepository(apiClient, authRepository)
    val messagesRepository = MessagesRepository(apiClient, authRepository)
    val submitAssignmentRepository = submit.SubmitAssignmentRepository(apiClient, authRepository)
    val messageThreadRepository = messages.MessageThreadRepository()
    val settingsRepository = SettingsRepository(apiClient, preferences)
    val formsRepository = FormsV2Repository(apiClient, preferences)
    val singleFormRepository = FormsRepository(apiClient, preferences)
    /**
     * staffRepository depends on the contentRepository instance built above, not on the
     * preferences.
     */
    val staffRepository = StaffRepository(apiClient, contentRepository)
    val networkMonitor = networkModule.provideNetworkMonitor(context)
    val badgesNotifier: BadgesNotifier = serviceModule.provideBadgesNotifier()
    /**
     * The session manager shares the same contentRepository instance as staffRepository, so both
     * see the same school and sections.
     */
    val sessionManager = applicationStateBinder.provideSessionManager(contentRepository)
    /**
     * The factory receives this while the constructor is still running: the properties declared
     * below (permissionsManager, the providers, fragmentInjector) are not yet set, so anything the
     * factory reads from the component during its own construction must be declared above this
     * line.
     */
    val viewModelFactory = viewModelModule.provideViewModelFactory(this)
    /**
     * A single instance is shared by the staff detail and documents bottom sheets, which receive
     * it below.
     */
    val permissionsManager = PermissionsManager()

    /**
     * Each get() returns the instance already built above, so every caller gets the same session
     * manager rather than a new one.
     */
    val sessionManagerProvider = Provider { sessionManager }
    val networkMonitorProvider = Provider { networkMonitor }

    /**
     * One injector shared by every BaseFragment entry below; it sets only viewModelFactory. A
     * fragment that needs other fields, or names the factory differently (SelectSchoolsFragment
     * sets factory), needs its own entry.
     */
    private val fragmentInjector = AndroidInjector<BaseFragment<*>> { it.viewModelFactory = viewModelFactory }

    /**
     * Each call builds a fresh class-to-injector map and hands it to componentModule. A class with
     * no entry in the map gets no injector from it. Injectors only assign fields from this
     * component, so every injected object shares the instances created above.
     */
    fun dispatchingAndroidInjector(): DispatchingAndroidInjector<Any> = componentModule.provideDispatchingAndroidInjector(
        mapOf(
            MainActivity::class.java to AndroidInjector<MainActivity> {
                // MainActivity needs the badges notifier as well as the factory, so it gets its
                // own injector instead of the shared one.
                it.viewModelFactory = viewModelFactory
                it.badgesNotifier = badgesNotifier
            },
            HomeFragment::class.java to fragmentInjector,
            CombinedFeedFragment::class.java to fragmentInjector,
            EventsFragment::class.java to fragmentInjector,
            AthleticsFragment::class.java to fragmentInjector,
            DiningFragment::class.java to fragmentInjector,
            LiveFeedFragment::class.java to fragmentInjector,
            NewsFragment::class.java to fragmentInjector,
            ClassesMenuFragment::class.java to fragmentInjector,
            SectionsMenuFragment::class.java to fragmentInjector,
            SchoolsMenuFragment::class.java to fragmentInjector,
            SelectSchoolsFragment::class.java to AndroidInjector<SelectSchoolsFragment> { it.factory = viewModelFactory },
            ClassSectionMenuFragment::class.java to fragmentInjector,
            SettingsFragment::class.java to fragmentInjector,
            PagesFragment::class.java to fragmentInjector,
            NotificationsFragment::class.java to fragmentInjector,
            BlackHatFirebaseMessagingService::class.java to AndroidInjector<BlackHatFirebaseMessagingService> {
                // The messaging service is not a fragment and uses no view model, so it receives
                // the repositories directly; authRepository is the same instance the other
                // repositories were built with.
                it.schoolApplicationRepository = schoolApplicationRepository
                it.authRepository = authRepository
            },
            StaffFragment::class.java to fragmentInjector,
            StaffDetailBottomSheet::class.java to AndroidInjector<StaffDetailBottomSheet> { it.permissionsManager = permissionsManager },
            FormV2DetailsFragment::class.java to fragmentInjector,
            FormsV2ListFragment::class.java to fragmentInjector,
            FormsFragment::class.java to fragmentInjector,
            LoginFragment::class.java to fragmentInjector,
            AttachmentViewerFragment::class.java to fragmentInjector,
            AssignmentsListFragment::class.java to fragmentInjector,
            app.attachments.ui.AttachmentsBottomSheetDialog::class.java to
                AndroidInjector<app.attachments.ui.AttachmentsBottomSheetDialog> { it.viewModelFactory = viewModelFactory },
            MessagesListFragment::class.java to fragmentInjector,
            com.branelor.rooms.message_thread.ui.MessagesThreadFragment::class.java to fragmentInjector,
            StreamsFragment::class.java to fragmentInjector,
            ClassInfoFragment::class.java to fragmentInjector,
            com.branelor.app.submit_assignment.SubmissionHistoryFragment::class.java to fragmentInjector,
            com.branelor.app.submit_assignment.SubmitAssignmentFragment::class.java to fragmentInjector,
            DocumentsFragment::class.java to fragmentInjector,
            DocumentsDetailFragment::class.java to fragmentInjector,
            DocumentsBottomSheetDialog::class.java to AndroidInjector<DocumentsBottomSheetDialog> { it.permissionsManager = permissionsManager },
            com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment::class.java to fragmentInjector,
            com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment::class.java to fragmentInjector,
            com.branelor.image_editor.ImageEditorActivity::class.java to
                AndroidInjector<com.branelor.image_editor.ImageEditorActivity> { it.viewModelFactory = viewModelFactory },
        )
    )
}
