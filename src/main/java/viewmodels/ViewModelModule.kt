/*
 * Builds the ViewModelProvider.Factory that maps each requested view model class to one
 * constructor call. The arguments come from the given ApplicationComponent: its repositories,
 * preferences, network monitor, API client and application. Those members are read inside
 * with(component) at each create call, not when the factory is built. Several simple names exist
 * in two packages, such as EventsViewModel, SettingsViewModel and FormsViewModel, so the second of
 * each pair is written with its full package. A class with no branch here reaches the else and
 * throws IllegalArgumentException, so each new view model needs its own branch.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.assignments.AssignmentItemListener
import messages.StaffListViewModel
import app.attachments.ui.AttachmentViewerViewModel
import app.athletics.ui.AthleticsViewModel
import app.auth.login.LoginViewModel
import app.binding.util.AssignmentDetailsViewModel
import app.callbacks.StaffViewModel
import app.classes.menu.MenuViewModel
import app.classsection.ClassSectionMenuViewModel
import app.config.ApplicationComponent
import app.dining.DiningViewModel
import app.home.feed.EventsViewModel
import app.main.activity.FileViewModel
import app.news.feed.CombinedFeedViewModel
import app.live_feed.LiveFeedViewModel
import app.news.NewsViewModel
import app.schools.SchoolViewModel
import app.selection.FormViewModel
import app.sytalix.list.FormsViewModel
import app.sections.SectionsViewModel
import notifications.NotificationsViewModel
import pages.DetailViewModel
import app.staff.observers.StaffFragmentViewModel
import settings.SettingsViewModel
import streams.StreamsViewModel
import app.teachers.list.TeacherDetailViewModel

/**
 * Provides the one factory that creates every view model with what it needs.
 */
class ViewModelModule {
    /**
     * Each call returns a new factory object, and each create call builds a new instance; nothing
     * is cached here.
     */
    fun provideViewModelFactory(component: ApplicationComponent): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // The unchecked cast to T holds because each branch constructs exactly the class it
            // matched.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = with(component) {
                // Branches compare Class objects by equality, so a subclass of a listed class
                // matches no branch and ends in the exception.
                when (modelClass) {
                    FileViewModel::class.java ->
                        FileViewModel(contentRepository, classesRepository, schoolApplicationRepository, preferences, networkMonitor, authRepository)
                    EventsViewModel::class.java -> EventsViewModel(contentRepository)
                    CombinedFeedViewModel::class.java -> CombinedFeedViewModel(contentRepository)
                    // This is the EventsViewModel in app.events.list, not the app.home.feed one
                    // imported above.
                    app.events.list.EventsViewModel::class.java -> app.events.list.EventsViewModel(contentRepository)
                    AthleticsViewModel::class.java -> AthleticsViewModel(contentRepository)
                    DiningViewModel::class.java -> DiningViewModel(contentRepository)
                    LiveFeedViewModel::class.java -> LiveFeedViewModel(contentRepository)
                    NewsViewModel::class.java -> NewsViewModel(contentRepository)
                    SectionsViewModel::class.java -> SectionsViewModel(contentRepository)
                    StaffFragmentViewModel::class.java -> StaffFragmentViewModel(contentRepository)
                    SchoolViewModel::class.java -> SchoolViewModel(contentRepository, preferences)
                    MenuViewModel::class.java -> MenuViewModel(classesRepository, authRepository, roomsInfoRepository)
                    // Some view models, like this one, take no dependencies, but they still need a
                    // branch to avoid the exception.
                    ClassSectionMenuViewModel::class.java -> ClassSectionMenuViewModel()
                    SettingsViewModel::class.java ->
                        SettingsViewModel(contentRepository, settingsRepository, authRepository, classesRepository, preferences, roomsInfoRepository)
                    DetailViewModel::class.java -> DetailViewModel(contentRepository)
                    NotificationsViewModel::class.java -> NotificationsViewModel(contentRepository)
                    FormViewModel::class.java -> FormViewModel(formsRepository)
                    FormsViewModel::class.java -> FormsViewModel(contentRepository, formsRepository)
                    // This is the FormsViewModel in the forms package, built from the single-form
                    // repository, not the one from app.sytalix.list.
                    forms.FormsViewModel::class.java -> forms.FormsViewModel(singleFormRepository)
                    LoginViewModel::class.java ->
                        LoginViewModel(application, authRepository, classesRepository, roomsInfoRepository)
                    AttachmentViewerViewModel::class.java -> AttachmentViewerViewModel()
                    app.attachments.ui.AttachmentsViewModel::class.java -> app.attachments.ui.AttachmentsViewModel(attachmentsRepository)
                    AssignmentItemListener::class.java -> AssignmentItemListener(classesRepository, assignmentsRepository, authRepository)
                    StaffListViewModel::class.java -> StaffListViewModel(classesRepository, messagesRepository)
                    com.branelor.rooms.message_thread.ui.MessageThreadViewModel::class.java ->
                        com.branelor.rooms.message_thread.ui.MessageThreadViewModel(messagesRepository, attachmentsRepository, classesRepository)
                    StreamsViewModel::class.java -> StreamsViewModel(classesRepository, authRepository)
                    TeacherDetailViewModel::class.java -> TeacherDetailViewModel(classesRepository)
                    StaffViewModel::class.java -> StaffViewModel(staffRepository, contentRepository)
                    app.assignment.AssignmentViewModel::class.java -> app.assignment.AssignmentViewModel(assignmentsRepository)
                    AssignmentDetailsViewModel::class.java -> AssignmentDetailsViewModel()
                    // This is the SettingsViewModel in app.imageeditor.callbacks, not the one from
                    // the settings package.
                    app.imageeditor.callbacks.SettingsViewModel::class.java -> app.imageeditor.callbacks.SettingsViewModel()
                    // Each SubmitAssignmentViewModel gets its own AssignmentMapper, built on the
                    // component's API client.
                    app.assignment.SubmitAssignmentViewModel::class.java -> app.assignment.SubmitAssignmentViewModel(
                        application, authRepository, submitAssignmentRepository, classesRepository, messageThreadRepository,
                        roomsInfoRepository, app.assignment.AssignmentMapper(apiClient), attachmentsRepository, assignmentsRepository
                    )
                    messaging.MembersViewModel::class.java -> messaging.MembersViewModel(messagesRepository)
                    // This one and MembersViewModel above both take only the messages repository.
                    messagethread.MessageThreadViewModel::class.java -> messagethread.MessageThreadViewModel(messagesRepository)
                    else -> throw IllegalArgumentException("Unknown view model $modelClass")
                } as T
            }
        }
}
