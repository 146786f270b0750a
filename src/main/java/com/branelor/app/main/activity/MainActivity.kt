/*
 * Runs the app's main screen, which switches one navigation host between a rooms graph and a media
 * graph and routes section events to destinations. handleIntent and setupViews read the deep-link
 * extras from the launching intent; setupViews also wires the mode switch to the view model and
 * registers every observer. navigateToSection and navigateToLoginSection map an enum to a
 * destination id and navigate with options from buildNavOptions. A second container holds one
 * overlay fragment whose tag is kept in the view model; addFragment replaces it, popFragment
 * removes it, and onBackPressed and navigateToSection both call popFragment.
 */
package com.branelor.app.main.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import app.badges.BadgesNotifier
import app.binding.util.BackPressHandler
import app.binding.util.BaseActivity
import app.binding.util.EventObserver
import app.binding.util.showStatusSnackbarMessage
import classes.PostCategory
import com.branelor.springdale.R
import app.databinding3.ClassesSchoolsMenuBinding
import app.extensions.orFalse
import javax.inject.Inject
import app.main.activity.FileViewModel
import app.main.activity.MainActivityObserver
import app.main.activity.MainDestinationListener
import app.main.activity.PendingState
import app.common.Resource
import app.schools.dynamic.models.EventsTab

class MainActivity : BaseActivity<ClassesSchoolsMenuBinding>() {

    /**
     * Its subscriptions are cleared in onDestroy before the superclass teardown.
     */
    @Inject
    lateinit var badgesNotifier: BadgesNotifier

    /**
     * Destinations on the media side; allSectionIds combines them with loginSectionIds.
     */
    private val mainSectionIds = listOf(
        R.id.homeFragment,
        R.id.combinedFeedFragment,
        R.id.liveFeedFragment,
        R.id.newsFragment,
        R.id.eventsFragment,
        R.id.athleticsFragment,
        R.id.staffFragment,
        R.id.diningFragment,
        R.id.formsV2Fragment,
        R.id.formsFragment,
        R.id.notificationsFragment,
        R.id.pagesFragment,
        R.id.documentsFragment
    )

    /**
     * Destinations on the login and class side.
     */
    private val loginSectionIds = listOf(
        R.id.loginFragment,
        R.id.emptyFragment,
        R.id.assignmentListFragment,
        R.id.messagesFragment,
        R.id.streams_fragment,
        R.id.classInfoFragment,
    )

    /**
     * Holds the main ids first, then the login ids, in list order.
     */
    @JvmField
    val allSectionIds = arrayListOf<Int>().apply {
        addAll(mainSectionIds)
        addAll(loginSectionIds)
    }

    /**
     * Created by viewModelFactory and scoped to this activity, so it survives configuration
     * changes.
     */
    val viewModel: FileViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Lazy, so the nav host is looked up on first use, and that first use must come after the
     * layout holding main_nav_host exists.
     */
    val navController: NavController by lazy {
        findNavController(R.id.main_nav_host)
    }

    /**
     * The same mutable bundle is passed as arguments to every navigate call in this class.
     */
    @JvmField
    var navExtras = Bundle()

    /**
     * Set in handleIntent and read by the roomsModeEvent observer to choose between deep-link
     * content and the default course.
     */
    @JvmField
    var isDeepLinked = false

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun getLayoutId(): Int =
        R.layout.main_activity

    override fun handleIntent() {
        // True only when both extras are non-empty; content without content_type gives false.
        // setupViews removes both extras, so a call after it would give false.
        isDeepLinked = !intent.getStringExtra("content").isNullOrEmpty()
                && !intent.getStringExtra("content_type").isNullOrEmpty()
    }

    @SuppressLint("HardwareIds")
    override fun setupViews() {
        window.setBackgroundDrawable(null)
        // The new state is written only when switching is enabled and the value differs, so
        // toggling to the current mode emits nothing.
        binding.switchOfficeScholar.setSwitchChangedListener {
            if (viewModel.isSwitchEnabled.value && (viewModel.isRoomsMode.value != it)) {
                viewModel.isRoomsMode.value = it
            }
        }
        // Seeds the mode from the switch's initial checked state, because the listener only covers
        // later changes.
        viewModel.isRoomsMode.value = binding.switchOfficeScholar.isChecked

        viewModel.roomsModeEvent.observe(
            this,
            EventObserver {
                // true means rooms mode and false means media mode.
                if (it) {
                    // A null login state or null data counts as logged out because of orFalse.
                    if (viewModel.loginState.value?.data.orFalse()) {
                        // Streams load only when they are enabled and the list is known to be
                        // empty; a null list gives a null isEmpty, which becomes false, so nothing
                        // loads.
                        if (viewModel.streamsSettings.value.isEnabled() && viewModel.streams.value?.isEmpty().orFalse()) {
                            viewModel.loadStreams()
                        }
                        // setGraph replaces the whole back stack with the rooms graph.
                        navController.setGraph(R.xml.rooms_navigation_graph, null)
                        if (isDeepLinked) {
                            viewModel.openDeepLinkContent()
                        } else {
                            // Without a deep link the first class becomes the current course; an
                            // empty class list leaves the course unchanged.
                            with(viewModel.classesRepository) {
                                if (classes.value.isNotEmpty()) {
                                    setCurrentCourse(classes.value.first())
                                }
                            }
                        }
                    } else {
                        // Logged-out users get the login graph instead of the rooms graph.
                        navigateToLoginSection(this, PostCategory.LOGIN)
                    }
                } else if (navController.graph.id != R.xml.media_navigation_graph) {

                    // Navigate to media graph
                    navController.setGraph(R.xml.media_navigation_graph, null)

                    with(viewModel.contentRepository) {
                        // Only positive ids are reopened, so 0 or -1 selects nothing.
                        if (selectedStory.value.id > 0L) {
                            // The selection is reset to -1 before the story is reopened, so
                            // observers of the selected id see a change even when the same story
                            // is opened again. The stored id is read before this reset, so
                            // openStory receives it rather than -1.
                            val storyId = selectedStory.value.id
                            selectStory(-1L)
                            openStory(storyId)
                        }
                    }

                    // Handle tab navigation behavior
                    var shouldNavigateToDefaultSection = true

                    // Reads the last section event's stored value directly, so a section chosen
                    // before this switch still wins over the default section.
                    viewModel.sectionSelectedEvent.value?.let {
                        it.content?.let { section ->
                            navigateToSection(section.type)
                            shouldNavigateToDefaultSection = false
                        }
                    }

                    if (shouldNavigateToDefaultSection) {
                        // Reached when no section was pending.
                        selectDefaultSection()
                    }

                    // Toggle the switch when opened from a deep link
                    if (isDeepLinked) {
                        binding.switchOfficeScholar.performClick()
                    }
                }
            }
        )

        // 0L when the extra is absent.
        val notificationsSectionId =
            intent.getLongExtra("open_notifications_section", 0L)
        // Missing extras become empty strings, so the view model never receives null here.
        val streamContent = intent.getStringExtra("content") ?: ""
        val streamContentType = intent.getStringExtra("content_type") ?: ""
        viewModel.run {
            this.notificationsSectionId = notificationsSectionId
            deepLinkContent = streamContent
            deepLinkContentType = streamContentType
            pendingState.value = PendingState(streamContent, streamContentType)
        }
        // The activity keeps the same intent when it is recreated, so removing the extras stops
        // the deep link from being replayed.
        intent.removeExtra("content")
        intent.removeExtra("content_type")

        navController.addOnDestinationChangedListener(MainDestinationListener(this))

        // Each MainActivityObserver gets this activity and a different integer, 0 through 10
        // across these registrations.
        viewModel.isOffline.observe(this, MainActivityObserver(this, 2))

        viewModel.schoolChangedEvent.observe(this, MainActivityObserver(this, 3))

        viewModel.sectionSelectedEvent.observe(
            this,
            EventObserver { section ->
                navigateToSection(section.type)
            }
        )

        viewModel.classSectionSelectedEvent.observe(
            this,
            EventObserver { classSectionMenu ->
                val category = classSectionMenu.category.takeIf {
                    // The category is kept only when the login state is ResourceSuccess with data
                    // true; a loading state or false data falls back to LOGIN.
                    viewModel.loginState.value?.takeIf { it is Resource.ResourceSuccess }?.data.orFalse()
                } ?: PostCategory.LOGIN

                navigateToLoginSection(this, category)
            }
        )

        viewModel.launchUrlEvent.observe(this, MainActivityObserver(this, 4))

        viewModel.openLinkEvent.observe(this, MainActivityObserver(this, 5))

        viewModel.firstTabEvent.observe(this, MainActivityObserver(this, 6))

        viewModel.loginRequired.observe(this, MainActivityObserver(this, 7))

        viewModel.selectedHeaders.observe(this, MainActivityObserver(this, 8))

        viewModel.openUrlEvent.observe(this, MainActivityObserver(this, 9))

        viewModel.errorEvent.observe(this, MainActivityObserver(this, 10))

        viewModel.loginState.observe(this, MainActivityObserver(this, 0))

        viewModel.activeSchool.observe(this, MainActivityObserver(this, 1))
    }

    // Pops back to the main graph and builds single-top options that pop it inclusively
    fun buildNavOptions(): NavOptions {
        // This pop happens as soon as the options are built, so callers only build options on a
        // path that will navigate.
        navController.popBackStack(R.id.main_navigation_graph, false)
        return NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(R.id.main_navigation_graph, true)
            .build()
    }

    /**
     * Handles the fragment to be added to the container
     * @param addedFragmentToBeAdded: the fragment to add
     * */
    fun addFragment(addedFragmentToBeAdded: Fragment) {
        // The tag is the class's simple name, so a second instance of an already-added class is
        // ignored.
        val addedFragmentName = addedFragmentToBeAdded::class.java.simpleName
        if (supportFragmentManager.findFragmentByTag(addedFragmentName) != null) {
            // Fragment already added
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Removing the tracked fragment in the same transaction keeps the container at one
        // fragment.
        if (viewModel.currentFragmentTag.value?.isNotEmpty().orFalse()) {
            // a fragment has been added before
            // Currently added fragment name
            val currentAddedFragmentName = viewModel.currentFragmentTag.value
            // Find the current added fragments
            val currentAddedFragment = supportFragmentManager.findFragmentByTag(currentAddedFragmentName)
            currentAddedFragment?.let {
                transaction.remove(currentAddedFragment)
            }
        }
        // Add the new fragment to the fragment container
        transaction.add(
            R.id.fl_main_activity_fragments_container,
            addedFragmentToBeAdded,
            addedFragmentName
        )
        // commit only schedules the transaction, but the tag is stored at once, so a lookup by tag
        // right after this may find nothing.
        transaction.commit()
        viewModel.fragmentTag.value = addedFragmentName
    }

    /**
     * Handles pop current added fragment from our only fragment container
     * @return boolean to indicate if a fragment is popped or not
     * */
    fun popFragment(): Boolean {
        // Returns false when no fragment carries the stored tag; otherwise it removes that
        // fragment and clears the tag to an empty string.
        supportFragmentManager.findFragmentByTag(viewModel.currentFragmentTag.value)?.let {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commit()
            viewModel.fragmentTag.value = ""
        } ?: return false
        return true
    }

    /**
     * Re-navigates only for home, combined feed or empty destinations (empty maps to HOME); any
     * other destination is left as is.
     */
    fun selectDefaultSection() {
        navController.currentDestination?.run {
            when (id) {
                R.id.homeFragment -> navigateToSection(EventsTab.HOME)
                R.id.combinedFeedFragment -> navigateToSection(EventsTab.COMBINED_FEED)
                R.id.emptyFragment -> navigateToSection(EventsTab.HOME)
            }
        }
    }

    fun navigateToSection(tab: EventsTab) {
        // An unsupported tab shows the snackbar, but destinationId stays homeFragment, so
        // navigation to home still follows.
        var destinationId = R.id.homeFragment
        when (tab) {
            EventsTab.HOME -> {
                destinationId = R.id.homeFragment
            }
            EventsTab.LIVE_FEED -> {
                destinationId = R.id.liveFeedFragment
            }
            EventsTab.PAGES -> {
                destinationId = R.id.pages_nav_graph
            }
            EventsTab.NEWS -> {
                destinationId = R.id.news_nav_graph
            }
            EventsTab.FORMS -> {
                destinationId = R.id.forms_nav_graph
            }
            EventsTab.FORMS_V2 -> {
                // An action id, which navigate accepts just like a destination or graph id.
                destinationId = R.id.action_global_forms_v2_nav_graph
            }
            EventsTab.EVENTS -> {
                destinationId = R.id.events_nav_graph
            }
            EventsTab.NOTIFICATIONS -> {
                destinationId = R.id.notifications_nav_graph
            }
            EventsTab.ATHLETICS -> {
                destinationId = R.id.athletics_nav_graph
            }
            EventsTab.STAFF -> {
                destinationId = R.id.staff_nav_graph
            }
            EventsTab.DINING -> {
                destinationId = R.id.dining_nav_graph
            }
            EventsTab.DOCUMENTS -> {
                destinationId = R.id.documentsFragment
            }
            EventsTab.COMBINED_FEED -> {
                destinationId = R.id.combinedFeedFragment
            }
            else -> {
                binding.root.showStatusSnackbarMessage(getString(R.string.section_not_supported), true)
            }
        }
        // Navigates only when the current destination id differs; with no current destination it
        // does nothing.
        navController.currentDestination?.run {
            if (id != destinationId) {
                navController.navigate(destinationId, navExtras, buildNavOptions(), null)
            }
        }
        // The overlay fragment is removed even when no navigation took place.
        popFragment()
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.main_nav_host)
            ?.childFragmentManager?.fragments?.firstOrNull()

        // On the login screen in rooms mode, back flips the switch to media mode instead of
        // leaving.
        if (navController.currentDestination?.id == R.id.loginFragment &&
            viewModel.isRoomsSelected.value.orFalse()
        ) {
            binding.switchOfficeScholar.performClick()
            return
        }
        if (navController.currentDestination?.id == R.id.loginFragment ||
            navController.currentDestination?.id == R.id.streams_fragment
        ) {
            // On login or streams outside rooms mode, back removes the overlay fragment if there
            // is one, otherwise it finishes the activity.
            if (!viewModel.isRoomsSelected.value.orFalse()) {
                if (!popFragment()) finish()
                return
            }
        }
        // A BackPressHandler that returns false consumes the press; returning true, or not being a
        // handler, lets the default logic run.
        if (!popFragment() &&
            (currentFragment !is BackPressHandler || currentFragment.onBackPressed())
        ) {
            // Default behavior
            if (navController.previousBackStackEntry == null &&
                navController.currentDestination?.id != R.id.homeFragment &&
                navController.currentDestination?.id != R.id.combinedFeedFragment &&
                navController.currentDestination?.id != R.id.streams_fragment
            ) {
                // At a root destination other than home, combined feed or streams, back selects
                // the home section's story, or the combined feed's when home is disabled. first
                // throws if no section of that type exists.
                if (viewModel.contentRepository.sectionsState.value.isHomeEnabled) {
                    viewModel.contentRepository.run {
                        selectStory(
                            sectionsState.value.sections
                                .first {
                                    it.type == EventsTab.HOME
                                }.id
                        )
                    }
                } else {
                    viewModel.contentRepository.run {
                        selectStory(
                            sectionsState.value.sections
                                .first {
                                    it.type == EventsTab.COMBINED_FEED
                                }.id
                        )
                    }
                }
                return
            }
            // Only reached when there is a previous entry or the destination is one of the
            // excepted roots.
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        badgesNotifier.subscriptions.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Navigate to specified post category
         */
        fun navigateToLoginSection(activity: MainActivity, category: PostCategory) {
            // Maps the category to a graph; any other category shows a toast and targets
            // streams_fragment.
            val navigationId = when (category) {
                PostCategory.ASSIGNMENT -> R.id.assignments_list_nav_graph
                PostCategory.MESSAGE -> R.id.messages_nav_graph
                PostCategory.STREAMS -> R.id.streams_nav_graph
                PostCategory.CLASS_INFO -> R.id.class_info_nav_graph
                PostCategory.LOGIN -> R.id.login_nav_graph
                else -> {
                    R.id.streams_fragment.also {
                        activity.run {
                            Toast.makeText(
                                this,
                                getString(R.string.section_not_supported).format(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            // Same skip-if-already-there rule as navigateToSection, but this path leaves the
            // overlay fragment in place.
            activity.navController.currentDestination?.run {
                if (id != navigationId) {
                    activity.navController.navigate(
                        navigationId,
                        activity.navExtras,
                        activity.buildNavOptions(),
                        null
                    )
                }
            }
        }
    }
}
