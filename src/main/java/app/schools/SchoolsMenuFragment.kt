/*
 * Drives the schools menu screen. It feeds the schools LiveData of an activity-scoped
 * SchoolViewModel into a SchoolsMenuAdapter. Its buttons either navigate with the activity's nav
 * controller or pop the fragment through MainActivity. The base class calls the setupAdapters,
 * setupViews and bindViewModel hooks. setupViews reads the adapter that setupAdapters creates, so
 * setupAdapters has to run first. onStart may start a subscribe hint animation, and onStop hides
 * and cancels it.
 */
package app.schools

import android.animation.AnimatorSet
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.databinding3.SchoolsMenuBindingBase
import app.extensions.isTrue
import com.branelor.app.main.activity.MainActivity
import com.branelor.springdale.R

class SchoolsMenuFragment : BaseFragment<SchoolsMenuBindingBase>() {
    override fun getLayoutId(): Int = R.layout.schools_menu_fragment

    companion object{
        const val DEFAULT_POSITION = 0
    }

    /**
     * activityViewModels returns the instance scoped to the activity, so this menu and
     * SelectSchoolsFragment share one SchoolViewModel and see the same school lists.
     */
    private val viewModel: SchoolViewModel by activityViewModels { viewModelFactory }

    /**
     * Assigned in setupAdapters. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: SchoolsMenuAdapter

    private var subscribeAnimator: AnimatorSet? = null

    override fun getBaseViewModel(): AssignmentDetailsViewModel {
        return viewModel
    }

    override fun setupAdapters() {
        adapter = SchoolsMenuAdapter(viewModel)
    }

    override fun setupViews() {
        binding.schoolsRecyclerView.adapter = adapter

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, even
        // while the fragment instance lives on. This prevents a stale binding from receiving
        // lists.
        viewModel.schools.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
        // The menu sits over the nav host, outside it, so it navigates with the activity's nav
        // controller.
        binding.subscribeSchoolMenu.setOnClickListener {
            requireActivity().findNavController(R.id.main_nav_host).navigate(R.id.action_schoolsMenuFragment_to_subscribeSchoolFragment)
        }

        binding.imageButton.setOnClickListener {
            requireActivity().findNavController(R.id.main_nav_host).navigate(R.id.action_schoolsMenuFragment_to_selectSchoolFragment)
        }

        // The cast requires the host activity to be MainActivity, otherwise the click throws
        // ClassCastException.
        binding.fab.setOnClickListener {
            (requireActivity() as MainActivity).popFragment()
        }

        viewModel.subscribedSchools.observe(viewLifecycleOwner, Observer {

        })
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    private fun playSubscribeAnimation() {
        // The preference defaults to false. So on a fresh install the animation is allowed until
        // something stores true under this key.
        val buttonTapped = viewModel.sharedPreferencesManager.sharedPreferences
            .getBoolean("subscribe_to_schools_button_tapped", false)
        // Both conditions must hold: the flag is still false, and isTrue() holds for the current
        // subscribedSchools value. Otherwise nothing starts.
        if (!buttonTapped && viewModel.subscribedSchools.value.isTrue()) {
            subscribeAnimator?.start()
        }
    }

    private fun hideAnimation() {
        binding.animationContainer.visibility = View.GONE
        // Null-safe, so stopping before any animator exists only hides the container.
        subscribeAnimator?.let {
            it?.cancel()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the animation runs only while the fragment is visible.
        playSubscribeAnimation()
    }

    override fun onStop() {
        super.onStop()
        hideAnimation()
    }

}
