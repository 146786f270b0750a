/*
 * Dialog for choosing which schools to subscribe to. It inflates schools_menu_subscribe and lists
 * schools through a SubscribeSchoolsAdapter that shares the activity-scoped SchoolViewModel. The
 * done button and the view model's backButton events are routed back through this fragment as
 * ViewBindingCallbacks. On each view creation it checks a shared-preferences flag. Until the user
 * confirms the onboarding dialog, that dialog is shown again every time this screen opens.
 */
package app.schools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.util.OnboardingDialogFragment
import app.binding.util.ViewBindingCallbacks
import app.callbacks.ViewClickListener
import app.classes.menu.ObserverDispatcher
import app.databinding3.SchoolsMenuSubscribeBinding
import com.branelor.springdale.R
import javax.inject.Inject

class SelectSchoolsFragment : DialogFragment(), ViewBindingCallbacks {

    private val viewModel: SchoolViewModel by activityViewModels { factory }

    /**
     * Must be injected before viewModel is first read. That read happens in onCreate, when the
     * adapter is built.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    lateinit var binding : SchoolsMenuSubscribeBinding

    lateinit var adapter: SubscribeSchoolsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, so the adapter exists before onCreateView attaches it. The same
        // adapter is reattached if the view is recreated.
        adapter = SubscribeSchoolsAdapter(viewModel)
    }

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent. The dialog takes the returned root as its content view.
        val binding =
            DataBindingUtil.inflate<SchoolsMenuSubscribeBinding>(
                inflater,
                R.layout.schools_menu_subscribe,
                null,
                false
            )
        // The local binding shadows the property. This assignment is what makes it available to
        // onViewCreated.
        this@SelectSchoolsFragment.binding = binding
        binding.run {
            schoolsRecyclerView.adapter = this@SelectSchoolsFragment.adapter

        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Clicks are passed to ViewClickListener together with this fragment as its
            // ViewBindingCallbacks.
            doneButton.setOnClickListener(ViewClickListener(this@SelectSchoolsFragment))
        }

        // backButton values go to an ObserverDispatcher built around this fragment, only while the
        // view lifecycle is active.
        viewModel.backButton.observe(viewLifecycleOwner, ObserverDispatcher(this))

        val seen = viewModel.sharedPreferencesManager.sharedPreferences
            .getBoolean("select_your_schools_seen", false)
        if (!seen) {
            // Only onConfirm writes the flag. Until then, every onViewCreated shows the onboarding
            // dialog again.
            val prefs = viewModel.sharedPreferencesManager
            OnboardingDialogFragment().apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme)
                onConfirm = {
                    prefs.sharedPreferences.edit().putBoolean("select_your_schools_seen", true).apply()
                }
                titleRes = R.string.select_your_schools
                messageRes = R.string.customize_the_menu_by_choosing_the_schools
                // With isCancelable false, back presses and outside taps cannot dismiss it.
                // Confirming is the way out.
                isCancelable = false
            }.show(parentFragmentManager, "")
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
