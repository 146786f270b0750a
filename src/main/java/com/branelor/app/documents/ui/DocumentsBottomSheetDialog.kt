/*
 * Shows a bottom sheet for one document taken from the navigation arguments and binds that file
 * into the inflated layout. The share, download and open buttons each get a
 * DocumentActionClickListener built from this dialog and a distinct index. When a permission
 * result arrives with request code 155 and at least one grant, the file is packed into a Bundle
 * and the app navigates to the download file destination. onCreateView must run before
 * onViewCreated and before the permission callback, because both read the lateinit binding or the
 * arguments set up there.
 */
package com.branelor.app.documents.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import app.binding.util.BindingSheet
import app.callbacks.DocumentActionClickListener
import app.callbacks.DocumentsBottomSheetArgs
import app.databinding3.DocumentsBottomSheetBinding
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.springdale.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable
import javax.inject.Inject
import permissions.PermissionsManager
import sheet.BottomSheetHandle

class DocumentsBottomSheetDialog : BottomSheetDialogFragment(), BindingSheet {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Resolved lazily from the fragment's arguments on first read, which happens in onCreateView
     * and in the permission callback.
     */
    val args: DocumentsBottomSheetArgs by navArgs()

    @Inject
    lateinit var permissionsManager: PermissionsManager

    var bottomSheetBinding: BottomSheetHandle? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DocumentsBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = DocumentsBottomSheetBinding.inflate(inflater)
            .apply {
                // Tying the binding to the view lifecycle stops LiveData updates in the layout
                // once the view is destroyed, even if the dialog object lives on.
                lifecycleOwner = viewLifecycleOwner
                setFile(args.file)
            }

        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // All three checks must hold. A single grant is enough, so [DENIED, GRANTED] passes, while
        // an empty result array fails.
        if (grantResults.isNotEmpty() &&
            grantResults.contains(PackageManager.PERMISSION_GRANTED) &&
            requestCode == 155
        ) {
            val controller = NavHostFragment.findNavController(this)
            val file = args.file
            // Packs the file the same way navigation arguments are packed
            val bundle = Bundle()
            // The check is made on the class and not on the instance, so every call takes the same
            // branch, and Parcelable is chosen when both interfaces apply.
            if (Parcelable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
                bundle.putParcelable("file", file as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
                    throw UnsupportedOperationException(
                        DocumentsFile::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("file", file as Serializable)
            }
            // Passed as false, so the destination gets the file with the share flag off.
            bundle.putBoolean("share_file", false)
            // Navigates with no options and no extras, using the NavController of the host this
            // dialog sits in.
            controller.navigate(
                R.id.action_documentsShareFragment_to_downloadFileFragment,
                bundle,
                null,
                null
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            /*
            Sets the corresponding click listeners for each button
             */
            shareButton.setOnClickListener(
                DocumentActionClickListener(this@DocumentsBottomSheetDialog, 0)
            )
            // The index given to each listener is the only thing that tells the three buttons
            // apart: 0 for share, 1 for download and 2 for open.
            downloadButton.setOnClickListener(
                DocumentActionClickListener(this@DocumentsBottomSheetDialog, 1)
            )
            openButton.setOnClickListener(
                DocumentActionClickListener(this@DocumentsBottomSheetDialog, 2)
            )
        }
    }
}
