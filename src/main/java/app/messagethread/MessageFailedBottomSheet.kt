/*
 * A bottom sheet that offers to resend or delete a message that failed to send. The owner sets
 * onRetry and onDismiss before showing it. Each button first dismisses the sheet, then runs its
 * callback if one is set. binding is assigned in onCreateView, so it cannot be read before the
 * view is created.
 */
package app.messagethread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.ResendCardBindingBase as MessageFailedBottomSheetDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MessageFailedBottomSheet : BottomSheetDialogFragment() {

    /**
     * Runs after the sheet closes when resend is tapped. If it is null, the tap only closes the
     * sheet.
     */
    var onRetry: (() -> Unit)? = null

    /**
     * Runs after the sheet closes when the delete-local button is tapped. If it is null, the tap
     * only closes the sheet.
     */
    var onDismiss: (() -> Unit)? = null

    lateinit var binding: MessageFailedBottomSheetDialogBinding

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutInflater = this@MessageFailedBottomSheet.layoutInflater
        val containerView: ViewGroup? = view as ViewGroup?
        binding = MessageFailedBottomSheetDialogBinding.inflate(
            layoutInflater,
            containerView,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.resendMessageButton.setOnClickListener {
            dismiss()
            onRetry?.invoke()
        }

        binding.deleteLocalButton.setOnClickListener {
            dismiss()
            onDismiss?.invoke()
        }
    }
}
