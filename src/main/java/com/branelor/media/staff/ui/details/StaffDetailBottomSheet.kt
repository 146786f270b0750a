/*
 * Shows a staff member's details in a bottom sheet, with a two-column grid of action buttons built
 * from the member's website, phone number and email. The navigation arguments and a map from
 * string resource id to action value reach the view model in onCreate. The view then binds that
 * view model and a button adapter built on it. The view model's pendingOption and dismissEvent
 * drive the sheet: options go to ObserverDispatcher, and a dismiss event closes the sheet. An
 * option still pending when a permission is granted is dispatched again, followed by sendPending.
 */
package com.branelor.media.staff.ui.details

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.PatternsCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.branelor.springdale.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import core.BottomSheetHost
import app.binding.util.lastMatch
import app.classes.menu.ObserverDispatcher
import dagger.android.DispatchingAndroidInjector
import permissions.PermissionsManager
import androidx.recyclerview.widget.GridLayoutManager
import javax.inject.Inject
import app.binding4.StaffMemberLayoutBinding
import staffdetails.SpacingDecoration
import staffdetails.StaffDetailBottomSheetArgs
import app.staff.StaffDetailButtonsAdapter
import staffdetails.StaffDetailViewModel
import java.util.regex.Pattern

class StaffDetailBottomSheet : BottomSheetDialogFragment(), BottomSheetHost {

    val viewModel: StaffDetailViewModel by viewModels { defaultViewModelProviderFactory }

    private val navArgs: StaffDetailBottomSheetArgs by navArgs()

    lateinit var injector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var permissionsManager: PermissionsManager

    private lateinit var binding: StaffMemberLayoutBinding

    private lateinit var adapter: StaffDetailButtonsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the view exists, so the view model already holds the id and member when
        // onCreateView builds the adapter from it.
        viewModel.setArgs(navArgs.mId, navArgs.staffMemberUI)
        // With no member in the arguments, setActions is never called.
        navArgs.staffMemberUI?.apply {
            val hashMap = HashMap<Int, String>()
            val website = link.lastMatch()
            if (!website.isNullOrEmpty()) hashMap[R.string.website] = website
            val call = phoneNumber
            if (call.isNullOrEmpty().not()) hashMap[R.string.call] = call
            // Strip HTML tags before validating the address
            val email = Pattern.compile("<.+?>").matcher(email ?: "").replaceAll("").takeIf {
                it.isNullOrEmpty().not() && PatternsCompat.EMAIL_ADDRESS.matcher(it ?: "").matches()
            } ?: ""
            if (email.isNotEmpty()) hashMap[R.string.email] = email
            viewModel.setActions(hashMap)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        adapter = StaffDetailButtonsAdapter(viewModel)
        binding = StaffMemberLayoutBinding.inflate(inflater)
            .apply {
                lifecycleOwner = viewLifecycleOwner
            }

        return binding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first result is checked. An empty array, as on an interrupted request, leaves
        // the pending option untouched.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED && viewModel.pendingOption.value != null) {
            ObserverDispatcher(this).onChanged(viewModel.pendingOption.value)
            viewModel.sendPending()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewModel = viewModel
        binding.recycler.adapter = adapter
        // The item count is read only once, when the view is created, so the decoration and the
        // span sizes it reports are based on that count.
        val spacing = SpacingDecoration(adapter.itemCount)
        binding.recycler.addItemDecoration(spacing)
        binding.recycler.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Each position takes the span the decoration gives it, out of the two columns per
                // row.
                override fun getSpanSize(position: Int) = spacing.spanSize(position)
            }
        }
        viewModel.pendingOption.observe(viewLifecycleOwner, ObserverDispatcher(this))
        viewModel.dismissEvent.observe(viewLifecycleOwner) { dismiss() }
    }
}
