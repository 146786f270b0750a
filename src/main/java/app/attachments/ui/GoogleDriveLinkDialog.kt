/*
 * A bottom sheet that takes a link typed by the user and hands it to the host through urlCallback.
 * The view is inflated with data binding in onCreateView, and onViewCreated then wires up the
 * input and submit button, so binding must be set before onViewCreated runs. Each edit re-checks
 * the text, and submit stays enabled only while that text is a network URL. The submit click is
 * passed to a ViewClickListener built from this dialog.
 */
package app.attachments.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.databinding.DataBindingUtil
import app.binding.util.HomeFragmentBinding
import app.callbacks.ViewClickListener
import app.databinding5.GoogleDriveLinkDialogBinding
import com.branelor.springdale.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class GoogleDriveLinkDialog : BottomSheetDialogFragment(), HomeFragmentBinding<GoogleDriveLinkDialogBinding> {

    override lateinit var binding: GoogleDriveLinkDialogBinding

    /**
     * The host sets this. While it is null, onLinkInserted drops the URL without error.
     */
    var urlCallback: ((url: String) -> Unit)? = null

    fun onLinkInserted(url: String) {
        urlCallback?.invoke(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be applied in onCreate, because DialogFragment builds the dialog
        // afterwards and reads the style then.
        setStyle(
            STYLE_NORMAL,
            R.style.ThemeOverlay_Branelor_BottomSheetDialog_NoResize
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This uses an inflater from requireContext() rather than the one passed in, with no
        // parent and attachToRoot false. The returned root becomes the fragment's view. The
        // lateinit binding is first set here, and reading it earlier throws.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.google_drive_link_dialog_fragment,
            null,
            false
        )
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding.apply {

            linkInput.apply {

                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        sequence: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {

                    }

                    override fun onTextChanged(
                        sequence: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {

                    }

                    override fun afterTextChanged(editable: Editable?) {
                        binding.linkInput.apply {
                            setError(false)
                        }
                        binding.submitButton.apply {
                            isEnabled = URLUtil.isNetworkUrl(editable.toString())
                        }
                    }

                })
            }

            // Only a Drive or Docs link is passed on (ViewClickListener kind 6).
            submitButton.setOnClickListener(ViewClickListener(this@GoogleDriveLinkDialog))
        }
    }
}
