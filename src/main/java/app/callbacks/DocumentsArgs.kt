package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.app.documents.provider.domain.models.DocumentsFile

/** The file viewer's argument: the file ("file"). */
data class DocumentsDetailArgs(val file: DocumentsFile) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DocumentsDetailArgs(fileOf(bundle))
    }
}

/** The file sheet's argument: the file ("file"). */
data class DocumentsBottomSheetArgs(val file: DocumentsFile) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DocumentsBottomSheetArgs(fileOf(bundle))
    }
}

/** The download dialog's arguments: the file ("file") and whether it is shared when saved ("share_file"). */
data class DownloadFileArgs(val file: DocumentsFile, val shareFile: Boolean) : NavArgs {
    companion object {
        /**
         * A missing "share_file" reads as false.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DownloadFileArgs(fileOf(bundle), bundle.getBoolean("share_file"))
    }
}

/**
 * getSerializable(String) is deprecated on newer API levels, and the typed overload doesn't exist
 * on older ones.
 */
@Suppress("DEPRECATION")
private fun fileOf(bundle: Bundle): DocumentsFile {
    // Set before reading so the serialized file's class is resolved with the app's class loader.
    bundle.classLoader = DocumentsFile::class.java.classLoader
    // A missing "file" makes this cast throw, so each of these screens must be given the file.
    return bundle.getSerializable("file") as DocumentsFile
}
