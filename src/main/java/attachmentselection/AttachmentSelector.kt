package attachmentselection

import android.os.ParcelFileDescriptor
import app.messagethread.attachments.AttachmentsView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Saves an attachment: its file is read from its url and written where the user chose to save
 * it; the listener hears of the outcome on the main thread.
 */
class AttachmentSelector {

    /**
     * Runs in GlobalScope, so leaving the screen does not cancel a download that has started.
     */
    fun saveFile(url: String, file: ParcelFileDescriptor?, listener: AttachmentsView.AttachmentListener) {
        GlobalScope.launch(Dispatchers.Main) {
            val saved = withContext(Dispatchers.IO) {
                runCatching {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    try {
                        // Anything but 200 fails before the target file is touched.
                        if (connection.responseCode != HttpURLConnection.HTTP_OK) error("HTTP ${connection.responseCode}")
                        checkNotNull(file) { "no file to save to" }.use { descriptor ->
                            FileOutputStream(descriptor.fileDescriptor).use { connection.inputStream.copyTo(it) }
                        }
                    } finally {
                        connection.disconnect()
                    }
                }
            }
            // Both listener calls run on the main thread; a null target or any error reaches
            // onDownloadFailed with its message.
            saved.onSuccess { listener.onDownloadSuccess(url) }.onFailure { listener.onDownloadFailed(it.message) }
        }
    }
}
