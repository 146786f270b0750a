/*
 * Builds the settings screen. It binds a SettingsViewModel and the app version into the layout and
 * routes the view model's streams either to SettingsObserver or to a no-op observer. The top-bar
 * navigation and each tappable row or section get their own SettingsClickListener. Observers and
 * listeners are told apart only by the integer passed in with the fragment, and SettingsObserver
 * and SettingsClickListener each use their own numbering, so the same number can appear in both.
 */
package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
import app.binding.util.BaseFragment
import app.binding.util.AssignmentDetailsViewModel
import app.config.AppConfigModule
import app.config.AppConfigSupplier
import com.branelor.springdale.R
import app.settings.actions.SettingsClickListener
import settings.SettingsNoOpObserver
import app.settings.actions.SettingsObserver
import settings.SettingsViewModel
import settingsbinding.SettingsFragmentBinding

class SettingsFragment : BaseFragment<SettingsFragmentBinding>() {
    companion object {
        const val defaultTabIndex = 0
    }

    /** The app's version, which bindViewModel shows. */
    private val versionName = AppConfigSupplier(AppConfigModule(), 2).get() as String
    val viewModel: SettingsViewModel by viewModels { viewModelFactory }

    override fun getLayoutId() = R.layout.settings_fragment

    override fun setupViews() {
        // bindViewModel also assigns this same view model instance.
        binding.viewModel = viewModel
        viewModel.isSingleOrg.observe(
            viewLifecycleOwner,
            SettingsObserver(this, 0)
        )
        binding.tbTopAppBar.setNavigationOnClickListener(
            SettingsClickListener(this, 3)
        )
        viewModel.selectedOrg.observe(
            viewLifecycleOwner,
            SettingsObserver(
                this,
                1
            )
        )
        viewModel.defaultLanguage.observe(
            viewLifecycleOwner,
            SettingsObserver(this, 2)
        )
        binding.loginOutBtn.setOnClickListener(
            SettingsClickListener(
                this,
                4
            )
        )

        // These streams are observed with a no-op observer, so their values are current when the
        // click listener reads them.
        viewModel.disabledGroups.observe(
            viewLifecycleOwner,
            SettingsNoOpObserver
        )

        viewModel.selectedNotificationOptions.observe(
            viewLifecycleOwner,
            SettingsObserver(
                this,
                3
            )
        )
        viewModel.enabledGroups.observe(
            viewLifecycleOwner,
            SettingsObserver(
                this,
                4
            )
        )
        binding.cardInfoSection.setOnClickListener(
            SettingsClickListener(
                this,
                5
            )
        )
        binding.schoolSelectionRow.setOnClickListener(
            SettingsClickListener(
                this,
                6
            )
        )
        binding.contactSection.setOnClickListener(
            SettingsClickListener(
                this,
                0
            )
        )
        binding.groupSelectionRow.setOnClickListener(
            SettingsClickListener(
                this,
                1
            )
        )
        binding.aboutSection.setOnClickListener(
            SettingsClickListener(
                this,
                2
            )
        )

        // Kept current with a no-op observer, in the same way as disabledGroups.
        viewModel.notificationOptions.observe(
            viewLifecycleOwner,
            SettingsNoOpObserver
        )
    }



    override fun bindViewModel() {
        binding.apply {
            // Inside apply, a bare viewModel refers to the binding's own property, so the
            // fragment's property must be qualified, or the binding would be assigned its own
            // value.
            viewModel = this@SettingsFragment.viewModel
            appVersion = versionName
        }
    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel
}
