/*
 * A bottom sheet that collects a link and passes it to whatever urlCallback the host has set.
 * onCreateView inflates the layout into binding, which onViewCreated then uses to attach a text
 * watcher to linkInput and a ViewClickListener to submitButton. The watcher keeps the submit
 * button enabled only while the typed text passes URLUtil.isNetworkUrl.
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
import app.databinding5.InsertLinkDialogBinding
import com.branelor.springdale.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InsertLinkDialog : BottomSheetDialogFragment(), HomeFragmentBinding<InsertLinkDialogBinding> {

    override lateinit var binding: InsertLinkDialogBinding

    /**
     * If this is left null, onLinkInserted has no effect.
     */
    var urlCallback: ((url: String) -> Unit)? = null

    fun onLinkInserted(url: String) {
        urlCallback?.invoke(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set in onCreate, before the dialog is created, so that it takes effect.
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
        // The layout is inflated detached, with a null parent and false. binding has to be
        // assigned here, because onViewCreated dereferences it next.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.insert_link_dialog_fragment,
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
                        binding.linkInput.setError(false)
                        binding.submitButton.isEnabled = URLUtil.isNetworkUrl(editable.toString())
                    }
                })
            }

            // Only an http or https link is passed on (ViewClickListener kind 7).
            submitButton.setOnClickListener(ViewClickListener(this@InsertLinkDialog))
        }
    }
}
