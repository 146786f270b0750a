/*
 * Handles a tap on one of the document bottom sheet's actions, picking the behaviour from the
 * integer given at construction: share the file's URL, start a download, or copy the URL to the
 * clipboard. Every branch reads the file from the dialog's navigation arguments. Every branch also
 * calls requireContext or requireActivity, so it needs the dialog to be attached. The download
 * branch first checks every permission in PermissionsManager.REQUIRED_PERMISSIONS. It then either
 * navigates to the download screen with the file in a Bundle, or requests those permissions on the
 * dialog with request code 155.
 */
package app.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import app.binding.util.shareText
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.app.documents.ui.DocumentsBottomSheetDialog
import com.branelor.springdale.R
import permissions.PermissionsManager
import java.io.Serializable

class DocumentActionClickListener(
    private val dialog: DocumentsBottomSheetDialog,
    private val action: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // 0 sends the link, 1 downloads, and any other value copies the link.
        when (action) {
            // Send the file's link through the share chooser
            0 -> dialog.requireContext().shareText(dialog.args.file.url)
            // Download the file, or ask for the permissions when any of them is missing
            1 -> {
                val permissionsManager = dialog.permissionsManager
                val context = dialog.requireContext()
                // all returns true for an empty array, so if no permissions are required the
                // download goes ahead straight away.
                val hasPermissions = PermissionsManager.REQUIRED_PERMISSIONS.all {
                    permissionsManager.hasPermission(context, it)
                }
                if (hasPermissions) {
                    val controller = NavHostFragment.findNavController(dialog)
                    val file = dialog.args.file
                    val bundle = Bundle()
                    // The check looks at the DocumentsFile class rather than at the value, so if
                    // that class is neither Parcelable nor Serializable, every download tap throws
                    // UnsupportedOperationException.
                    if (Parcelable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
                        bundle.putParcelable("file", file as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
                        bundle.putSerializable("file", file as Serializable)
                    } else {
                        throw UnsupportedOperationException(DocumentsFile::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // The keys "file" and "share_file" are plain strings, so they have to match
                    // the destination's argument names exactly.
                    bundle.putBoolean("share_file", false)
                    controller.navigate(
                        R.id.action_documentsShareFragment_to_downloadFileFragment,
                        bundle, null, null
                    )
                } else {
                    // The grant or denial is delivered to the dialog under code 155, not to this
                    // listener, so this tap does not start the download after a grant.
                    dialog.permissionsManager.requestPermission(
                        dialog, 155, *PermissionsManager.REQUIRED_PERMISSIONS
                    )
                }
            }
            // Copy the file's link to the clipboard
            else -> {
                val clipboard = dialog.requireActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The copy_link string serves both as the clip's label here and as the toast text
                // below.
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        dialog.requireContext().getString(R.string.copy_link),
                        dialog.args.file.url
                    )
                )
                Toast.makeText(dialog.requireContext(), R.string.copy_link, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
