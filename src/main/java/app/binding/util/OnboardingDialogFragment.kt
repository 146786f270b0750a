/*
 * A frameless, non-cancelable "got it" dialog that shows a title and message taken from string
 * resources and runs an optional callback when the user confirms. show() sets the resource ids and
 * the callback on the fragment before showing it under the "onboarding" tag, so onCreateView can
 * read them. Both ids go through the saved state and are read back when the view is rebuilt.
 */
package app.binding.util

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.bindings.GotItBindingBase
import com.branelor.springdale.R

class OnboardingDialogFragment : DialogFragment() {
    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, @StringRes titleRes: Int, @StringRes messageRes: Int, onConfirm: (() -> Unit)?) {
            // Tagged, since MainActivity.popFragment takes an empty tag for "nothing added".
            // Title, message and callback are held in plain fields, not arguments; title and message
            // are kept in the saved state, but a fragment recreated by the system has no callback.
            val dialog = OnboardingDialogFragment().apply {
                // STYLE_NO_FRAME together with the transparent window background set in
                // onCreateDialog means only the inflated layout is drawn.
                setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
                this.onConfirm = onConfirm
                this.titleRes = titleRes
                this.messageRes = messageRes
                // With cancelation off, back or an outside touch do not close it; only the button
                // does.
                isCancelable = false
            }
            dialog.show(fragmentManager, "onboarding")
        }
    }

    @JvmField
    var titleRes = 0
    @JvmField
    var messageRes = 0

    @JvmField
    var onConfirm: (() -> Unit)? = null

    private lateinit var binding: GotItBindingBase

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("titleRes", titleRes)
        outState.putInt("messageRes", messageRes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState != null) {
            // The current field value is the default, so a bundle without the key leaves the id as
            // it is.
            titleRes = savedInstanceState.getInt("titleRes", titleRes)
            messageRes = savedInstanceState.getInt("messageRes", messageRes)
        }
        binding = GotItBindingBase.inflate(inflater, container, false).apply {
            onboardingTitle.setText(titleRes)
            onboardingText.setText(messageRes)
            onboardingGotItButton.setOnClickListener {
                // The callback runs before dismiss, and is skipped when it is null, as after the
                // system recreates the fragment.
                onConfirm?.invoke()
                dismiss()
            }
        }
        return binding.root
    }
}
