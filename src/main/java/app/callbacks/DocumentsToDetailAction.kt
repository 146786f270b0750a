/*
 * Directions from the documents list to the document detail screen, passing the chosen
 * DocumentsFile as the "file" argument. Two instances holding equal files are equal and share a
 * hash code, because equals and hashCode compare nothing else.
 */
package app.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.springdale.R
import java.io.Serializable

class DocumentsToDetailAction(val file: DocumentsFile) : NavDirections {
    override fun getActionId(): Int = R.id.action_documentsFragment_to_documentsDetailFragment

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        // Parcelable is tried first and Serializable second. If DocumentsFile implements neither,
        // building the arguments throws UnsupportedOperationException and no Bundle is returned.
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
        if (other !is DocumentsToDetailAction) {
            return false
        }
        return file == other.file
    }

    override fun hashCode(): Int = file.hashCode()

    override fun toString(): String = "ActionDocumentsFragmentToDocumentsDetailFragment(file=$file)"
}
