/*
 * Chooses an icon drawable for a file extension and sets it on an ImageView. The lists are
 * JvmField and setFileIcon is JvmStatic, so Java code reaches them as static members. The key is
 * lowercased with the default locale and then tested in order: "pdf", documents, spreadsheets,
 * images, presentations, video, and finally the generic icon.
 */
package app.callbacks

import android.widget.ImageView
import com.branelor.springdale.R
import java.util.Locale

object DocumentIcons {

    @JvmField
    val VIDEO_EXTENSIONS = listOf(
        "mp4", "m4p", "m4v", "m4a", "m4b", "mov", "f4v", "3gp", "ogg", "wmv", "webm", "flv", "avi",
        "mkv", "yuv", "amv", "mpg", "mpeg", "m4v", "svi", "3g2", "mxf", "roq", "nsv"
    )
    @JvmField
    val AUDIO_EXTENSIONS = listOf(
        "aa", "aac", "aax", "aiff", "alac", "au", "ape", "awb",
        "dvf", "flac", "mmf", "mp3", "mpc", "nsf", "raw", "sln",
        "tta", "voc", "vox", "wav", "wma", "wv", "8svx"
    )
    @JvmField
    val DOCUMENT_EXTENSIONS = listOf("doc", "docx")
    @JvmField
    val SPREADSHEET_EXTENSIONS = listOf("xls", "xlsx")
    @JvmField
    val IMAGE_EXTENSIONS = listOf("jpeg", "png", "jpg", "gif")
    @JvmField
    val PRESENTATION_EXTENSIONS = listOf("ppt", "pptx")

    @JvmStatic
    fun setFileIcon(imageView: ImageView?, fileKey: String?) {
        // A null key leaves the ImageView unchanged. For example, "MP4" lowercases to "mp4" and
        // gets ic_media_file, while "txt" matches none of the lists and gets ic_generic_file.
        fileKey?.lowercase(Locale.getDefault())?.also {
            val iconResId = when (it) {
                "pdf" -> R.drawable.ic_pdf
                in DOCUMENT_EXTENSIONS -> R.drawable.ic_doc
                in SPREADSHEET_EXTENSIONS -> R.drawable.ic_xls
                in IMAGE_EXTENSIONS -> R.drawable.ic_image
                in PRESENTATION_EXTENSIONS -> R.drawable.ic_ppt
                in VIDEO_EXTENSIONS -> R.drawable.ic_media_file
                else -> R.drawable.ic_generic_file
            }

            imageView?.setImageResource(iconResId)
        }
    }
}
