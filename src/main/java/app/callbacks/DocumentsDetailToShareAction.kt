/*
 * Navigation directions from the document detail screen to the share screen, carrying one
 * DocumentsFile under the "file" argument key. getArguments stores it as a Parcelable when
 * DocumentsFile implements Parcelable, otherwise as a Serializable, and otherwise throws.
 * Equality, hash and text depend only on file.
 */
package app.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.springdale.R
import java.io.Serializable

class DocumentsDetailToShareAction(val file: DocumentsFile) : NavDirections {
    override fun getActionId(): Int = R.id.action_documentsDetailFragment_to_documentsShareFragment

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        // The check runs on the declared DocumentsFile class, not on the runtime object, so every
        // instance takes the same branch. Parcelable wins when the class implements both
        // interfaces.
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
        return bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DocumentsDetailToShareAction) {
            return false
        }
        return file == other.file
    }

    override fun hashCode(): Int = file.hashCode()

    override fun toString(): String = "ActionDocumentsDetailFragmentToDocumentsShareFragment(file=$file)"
}
