/*
 * Handles taps on settings entries. The action number given at construction picks the behaviour.
 * Most branches build a SelectionDialog the same way: set its label, callback and dismiss hooks,
 * pass the title, items, preselected items and four flags in a Bundle under fixed keys, and show
 * it on the fragment's child fragment manager. Other branches open the privacy policy page,
 * navigate back, or clear the session and reset cached repository state. All data comes from the
 * settings fragment's view model at the moment of the tap.
 */
package app.settings.actions

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.classes.ClassesRepository
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.springdale.R
import feeds.GroupSummary
import feeds.IdName
import feeds.PushNotificationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ward.WardItem as ClassItem
import app.rooms.RoomsInfoRepository.ProfileData
import app.search.ui.ItemLabelProvider
import app.search.ui.ItemSelectionProvider
import app.search.ui.ItemSubtitleProvider
import app.search.ui.SelectionDialog
import java.io.Serializable

class SettingsClickListener(
    val settingsFragment: SettingsFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 0 opens notifications, 1 followed organizations, 2 privacy policy, 3 back, 4 reset, 5
        // default language. Any other value, including negatives, opens the default organization
        // dialog.
        when (action) {
            0 -> {
                with(settingsFragment) {
                    val fragmentManager = childFragmentManager
                    val title = resources.getString(R.string.settings_push_notifications)
                    val options =
                        viewModel.notificationOptions.value?.toTypedArray().orEmpty()
                    val selectedOptions =
                        viewModel.selectedNotificationOptions.value?.toTypedArray().orEmpty()

                    val dialog = SelectionDialog<PushNotificationItem>()
                    dialog.labelProvider = ItemLabelProvider
                    dialog.callback = PushNotificationCallback(this)
                    dialog.dismissListener = ItemSelectionProvider
                    val bundle = Bundle()
                    bundle.putString("title", title)
                    // A Kotlin Array is a Java array at runtime, so this cast to Serializable
                    // succeeds.
                    bundle.putSerializable("items", options as Serializable)
                    bundle.putSerializable("selected_items", selectedOptions as Serializable)
                    // Multiple choice with no minimum selection, shown with list headers and
                    // without search.
                    bundle.putBoolean("single_selection", false)
                    bundle.putBoolean("min_one_selected", false)
                    bundle.putBoolean("list_headers", true)
                    bundle.putBoolean("is_search_active", false)
                    dialog.arguments = bundle
                    // The dialog is attached to the child fragment manager, so it follows the
                    // settings fragment's lifecycle.
                    dialog.show(fragmentManager, "javaClass")
                }
            }
            1 -> {
                with(settingsFragment) {
                    val fragmentManager = childFragmentManager
                    val title = resources.getString(R.string.settings_my_organizations)
                    // Options are all the organizations, followed and not, and the preselected
                    // entries the followed ones.
                    val options = viewModel.groupSummaries(viewModel.enabledGroups) + viewModel.groupSummaries(viewModel.disabledGroups)
                    val selectedOptions =
                        viewModel.groupSummaries(viewModel.enabledGroups)

                    val dialog = SelectionDialog<IdName>()
                    dialog.labelProvider = ItemLabelProvider
                    dialog.callback = OrganizationCallback(this)
                    dialog.dismissListener = ItemSelectionProvider
                    val bundle = Bundle()
                    bundle.putString("title", title)
                    bundle.putSerializable("items", options as Serializable)
                    bundle.putSerializable("selected_items", selectedOptions as Serializable)
                    bundle.putBoolean("single_selection", false)
                    // Unlike the notification dialog, this one sets min_one_selected to true.
                    bundle.putBoolean("min_one_selected", true)
                    bundle.putBoolean("list_headers", false)
                    bundle.putBoolean("is_search_active", false)
                    dialog.arguments = bundle
                    dialog.show(fragmentManager, "javaClass")
                }
            }
            2 -> {

                with(settingsFragment) {
                    val url = resources.getString(R.string.privacy_policy_url)
                    val title = resources.getString(R.string.privacy_policy_title)
                    // Opens the web view graph with the url and title as arguments. No navigation
                    // options or extras are passed.
                    findNavController().navigate(
                        R.id.webview_fragment_nav_graph,
                        bundleOf("url" to url, "title" to title),
                        null,
                        null
                    )
                }
            }
            3 -> {

                with(settingsFragment) {
                    // Pops back to the previous destination.
                    findNavController().navigateUp()
                }
            }
            4 -> {
                with(settingsFragment) {
                    // Clears stored user data and resets the cached repository state.
                    val settingsViewModel = viewModel
                    val userRepository = settingsViewModel.userRepository
                    // clearSession runs on the IO dispatcher in the view model's scope and is not
                    // awaited. The in-memory resets below therefore run right away and may finish
                    // before the session is cleared.
                    settingsViewModel.viewModelScope.launch(Dispatchers.IO) {
                        userRepository.clearSession()
                    }
                    val classesRepository = settingsViewModel.classesRepository
                    // Puts the classes repository back to its initial state, with no classes and
                    // both filters cleared.
                    classesRepository.state.value = ClassesRepository.INITIAL_STATE
                    classesRepository.classes.value = emptyList()
                    val filterState = classesRepository.filterState
                    filterState.primaryFilter = null
                    filterState.secondaryFilter = null
                    val roomsRepository = settingsViewModel.roomsRepository
                    // Resets the profile, rooms and selected class to freshly constructed empty
                    // values.
                    roomsRepository.profile.value = ProfileData()
                    roomsRepository.rooms.value = emptyList()
                    roomsRepository.selectedClass.value = ClassItem()
                }
            }
            5 -> {
                with(settingsFragment) {
                    val fragmentManager = childFragmentManager
                    val title = resources.getString(R.string.settings_default_language)
                    // The options are the full language list, passed as an array.
                    val options = viewModel.languages.value.toTypedArray()
                    val defaultLanguage = viewModel.defaultLanguage.value ?: GroupSummary()
                    val selectedOptions =
                        options.filter { it.language == defaultLanguage.language }.toTypedArray()

                    val dialog = SelectionDialog<GroupSummary>()
                    // Single choice: LanguageCallback applies the language picked; the dismiss
                    // listener runs when the dialog is confirmed with none picked.
                    dialog.labelProvider = LanguageCallback(this)
                    dialog.callback = ItemSubtitleProvider
                    dialog.dismissListener = LanguageSelectionCallback(this)
                    val bundle = Bundle()
                    bundle.putString("title", title)
                    bundle.putSerializable("items", options as Serializable)
                    bundle.putSerializable("selected_items", selectedOptions as Serializable)
                    // Single choice, no minimum, with search turned on. This is the only dialog
                    // here that enables search.
                    bundle.putBoolean("single_selection", true)
                    bundle.putBoolean("min_one_selected", false)
                    bundle.putBoolean("list_headers", false)
                    bundle.putBoolean("is_search_active", true)
                    dialog.arguments = bundle
                    dialog.show(fragmentManager, "javaClass")
                }
            }
            else -> {

                with(settingsFragment) {
                    val fragmentManager = childFragmentManager
                    val title =
                        resources.getString(R.string.settings_default_organization)
                    // Only followed organizations are offered as defaults.
                    val options = viewModel.groupSummaries(viewModel.enabledGroups)
                    val selectedOptions =
                        arrayOf(viewModel.selectedOrg.value ?: IdName(0, ""))

                    val dialog = SelectionDialog<IdName>()
                    // As in the language branch, the branch-specific handler is set as
                    // labelProvider and ItemSubtitleProvider as callback.
                    dialog.labelProvider = DefaultOrganizationCallback(this)
                    dialog.callback = ItemSubtitleProvider
                    dialog.dismissListener = ItemSelectionProvider
                    val bundle = Bundle()
                    bundle.putString("title", title)
                    bundle.putSerializable("items", options as Serializable)
                    bundle.putSerializable("selected_items", selectedOptions as Serializable)
                    bundle.putBoolean("single_selection", true)
                    // Single choice with min_one_selected set to true, without headers or search.
                    bundle.putBoolean("min_one_selected", true)
                    bundle.putBoolean("list_headers", false)
                    bundle.putBoolean("is_search_active", false)
                    dialog.arguments = bundle
                    dialog.show(fragmentManager, "javaClass")
                }
            }
        }
    }

}
