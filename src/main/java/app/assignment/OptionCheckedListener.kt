package app.assignment

import android.app.DownloadManager
import android.net.Uri
import android.view.View

/**
 * A history row's buttons: kind 0 downloads the event's files, kind 1 shows the event's whole text
 * (or collapses it again).
 */
class OptionCheckedListener(private val holder: SubmissionHistoryViewHolder, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // A row with no bound data ignores the click.
        val item = holder.binding.data ?: return
        when (kind) {
            0 -> {
                // One download request is queued per file. If the service is unavailable, the
                // manager is null and nothing is queued.
                val manager = view.context.getSystemService(DownloadManager::class.java)
                item.submission.attachments.forEach {
                    manager?.enqueue(
                        DownloadManager.Request(Uri.parse(it.url)).setTitle(it.fileName)
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    )
                }
            }
            else -> holder.binding.contentText.toggle()
        }
    }
}
