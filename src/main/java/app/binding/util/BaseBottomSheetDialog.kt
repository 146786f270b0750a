package app.binding.util

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

/**
 * A bottom sheet whose view model comes from the app's factory; [handleOnStart] runs each time
 * the sheet starts.
 */
abstract class BaseBottomSheetDialog<T : ViewDataBinding> : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    open fun handleOnStart() {}

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, which shows the dialog, so the sheet's dialog and window
        // already exist here.
        handleOnStart()
    }
}
