package base

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

/**
 * Hands a result left under [key] on the fragment's back stack entry to [onResult] once, then
 * removes it, so it is not shown again when the screen comes back.
 */
class FormResultObserver(
    private val onResult: (String) -> Unit,
    private val fragment: Fragment,
    private val key: String
) : Observer<String> {
    /**
     * The result is handed on first and removed after; with no current back stack entry nothing is
     * removed.
     */
    override fun onChanged(value: String) {
        onResult(value)
        fragment.findNavController().currentBackStackEntry?.savedStateHandle?.remove<String>(key)
    }
}
