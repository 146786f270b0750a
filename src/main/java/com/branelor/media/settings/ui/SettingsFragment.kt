package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
import app.binding.util.BaseFragment
import base.BaseViewModel
import com.branelor.springdale.R
import app.settings.actions.SettingsClickListener
import settings.SettingsNoOpObserver
import app.settings.actions.SettingsObserver
import settings.SettingsToggleObserver
import settings.SettingsViewModel
import settingsbinding.SettingsFragmentBinding

class SettingsFragment : BaseFragment<SettingsFragmentBinding>() {
    companion object {
        const val defaultTabIndex = 0
    }

    /**
     * bindViewModel reads versionName, but nothing shown assigns it, so reading it before it is
     * set throws UninitializedPropertyAccessException.
     */
    private lateinit var versionName : String
    private val viewModel: SettingsViewModel by viewModels { viewModelFactory }

    override val layoutId: Int
        get() = R.layout.settings_fragment

    override fun setupViews() {
        // The view model is set on the binding both here and in bindViewModel.
        binding.viewModel = viewModel
        viewModel.renewRequestIconStream.observe(
            viewLifecycleOwner,
            SettingsObserver(this, 0)
        )
        binding.tbTopAppBar.setNavigationOnClickListener(
            SettingsClickListener(this, 3)
        )
        viewModel.versionCodeStream.observe(
            viewLifecycleOwner,
            SettingsObserver(
                this,
                1
            )
        )
        viewModel.parentNameStream.observe(
            viewLifecycleOwner,
            SettingsObserver(this, 2)
        )
        binding.loginOutBtn.setOnClickListener(
            SettingsClickListener(
                this,
                4
            )
        )

        // This stream is observed with a no-op observer, so its value is never used here.
        viewModel.dbReadStatusStream.observe(
            viewLifecycleOwner,
            SettingsNoOpObserver
        )

        viewModel.profileEmailDataStream.observe(
            viewLifecycleOwner,
            SettingsObserver(
                this,
                3
            )
        )
        viewModel.parentPhoneDataStream.observe(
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
        binding.resetPasswordSection.setOnClickListener(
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
        binding.switchId.setOnClickListener(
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

        viewModel.switchStateSendNotificationStream.observe(
            viewLifecycleOwner,
            SettingsToggleObserver
        )
    }



    override fun bindViewModel() {
        binding.apply {
            viewModel = this@SettingsFragment.viewModel
            // This line throws unless versionName has already been assigned.
            appVersion = versionName
        }
    }

    override fun getBindingViewModel(): BaseViewModel = viewModel
}
