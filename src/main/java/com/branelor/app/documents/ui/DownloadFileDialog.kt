/*
 * Shows a full-width dialog that cannot be cancelled and downloads the document's URL through the
 * system DownloadManager into the public Downloads folder as fileName.fileExtension. onViewCreated
 * registers a broadcast receiver for finished downloads, then enqueues the request and keeps its
 * id. The receiver shows a success toast only for a matching id with a successful status. It
 * dismisses the dialog on every broadcast it gets. onDestroyView unregisters the receiver, so
 * registration and removal happen once for each view.
 */
package com.branelor.app.documents.ui

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import app.callbacks.DownloadFileArgs
import app.callbacks.ViewClickListener
import app.databinding3.DownloadFileBinding
import com.branelor.springdale.R

class DownloadFileDialog : DialogFragment() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    private val args: DownloadFileArgs by navArgs()

    private lateinit var binding: DownloadFileBinding
    lateinit var downloadManager: DownloadManager
    private lateinit var onDownloadComplete: BroadcastReceiver
    /**
     * Holds -1 until enqueue returns the real id, and the receiver compares each broadcast against
     * it.
     */
    var downloadId: Long = -1L

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return super.onCreateDialog(bundle).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The back key and touches outside do not close the dialog.
            setCancelable(false)

            window?.apply {
                val layoutParams = WindowManager.LayoutParams().apply {
                    // Copying the current attributes first means only the width changes and the
                    // other window settings stay as they were.
                    copyFrom(window?.attributes)
                    width = WindowManager.LayoutParams.MATCH_PARENT
                }

                attributes = layoutParams
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DownloadFileBinding.inflate(inflater).apply {
            setFile(args.file)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Applied again once the dialog starts: full width, with the height wrapping the content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated; this would throw if the receiver had never
        // been assigned.
        requireActivity().unregisterReceiver(onDownloadComplete)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val file = args.file

        with(binding) {
            closeButton.setOnClickListener(
                ViewClickListener(this@DownloadFileDialog)
            )

            downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            onDownloadComplete = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // A null intent or a missing extra both give -1.
                    val reference = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L

                    if (downloadId == reference) {
                        val downloadManagerQuery = DownloadManager.Query().setFilterById(reference)
                        val cursor = downloadManager.query(downloadManagerQuery)

                        // No row means the download is no longer known to the manager, so no toast
                        // is shown.
                        if (cursor.moveToFirst()) {
                            val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                            val status = cursor.getInt(columnIndex)

                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                Toast.makeText(requireContext(), R.string.success_file_download, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                    // Sits outside the id check, so any completion broadcast closes the dialog,
                    // including one for another download.
                    dialog?.dismiss()
                }
            }

            // The receiver is registered before enqueue so that a download finishing quickly still
            // gets caught; onDestroyView unregisters it.
            requireContext().registerReceiver(onDownloadComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

            // Only spaces are encoded: "a b.pdf" becomes "a%20b.pdf", and every other character is
            // left unchanged.
            val finalUrl = file.url.replace(" ", "%20")

            // Roaming is allowed, the download is listed in the system downloads UI, and the title
            // matches the saved file name.
            val request = DownloadManager.Request(Uri.parse(finalUrl))
                .setAllowedOverRoaming(true)
                .setVisibleInDownloadsUi(true)
                .setTitle(String.format("%s.%s", file.fileName, file.fileExtension))
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    String.format("%s.%s", file.fileName, file.fileExtension)
                )

            // The id is stored only after the receiver has been registered, so the comparison in
            // onReceive has its value.
            downloadId = downloadManager.enqueue(request)
        }
    }
}
