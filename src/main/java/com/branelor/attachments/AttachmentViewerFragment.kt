/*
 * Shows one attachment out of a list in a WebView, with a progress bar while it loads. openViewer
 * packs the list and a start index into a bundle and navigates to the attachment graph.
 * bindViewModel unpacks them into the view model's current attachment, list and next/previous
 * flags. A WebViewClient hides the progress bar when a page finishes or reports an error.
 * onDestroyView clears the WebView's history and destroys it before the base class tears the view
 * down.
 */
package com.branelor.attachments

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.callbacks.ViewClickListener
import com.branelor.springdale.R
import app.attachments.model.Attachment2 as Attachment
import app.attachments.ui.AttachmentViewerViewModel
import app.databinding5.AttachmentViewerBinding

class AttachmentViewerFragment : BaseFragment<AttachmentViewerBinding>() {
    val viewModel: AttachmentViewerViewModel by viewModels { viewModelFactory }
    override fun getLayoutId(): Int = R.layout.attachment_viewer_fragment

    override fun setupViews() {
        with(binding.toolbar) {
            setNavigationOnClickListener(ViewClickListener(this@AttachmentViewerFragment))

        }

    }

    override fun bindViewModel() {
        viewModel.let { vm ->

            val args = requireArguments()
            @Suppress("UNCHECKED_CAST")
            val attachments =
                (args.getParcelableArray("attachments") ?: arrayOf<Attachment>()).toList() as List<Attachment>
            // Defaults to 0 when absent; it must be a valid index into attachments for the next
            // line.
            val position = args.getInt("position")

            (vm.currentAttachment as MutableLiveData<Attachment>).value = attachments[position]

            // The current attachment is set at once with setValue, while the list and flags use
            // postValue and arrive on a later main-thread pass.
            vm.attachments.postValue(attachments)

            // Example: with 3 attachments at position 2, hasNext is 2 < 2, which is false, and
            // hasPrevious is true. With one attachment, neither flag is posted, so both keep the
            // view model's initial values.
            if (attachments.size > 1) {
                vm.hasNext.postValue(position < attachments.size - 1)

                vm.hasPrevious.postValue(position > 0)
            }
        }

        binding.webClient = object : WebViewClient() {
            public override fun onPageFinished(webView: WebView?, view: String?) {
                super.onPageFinished(webView, view)
                this@AttachmentViewerFragment.binding.progressBar.visibility = View.GONE
            }

            // Hides the bar on a reported load error as well, so it does not stay visible after a
            // failed load.
            public override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(webView, request, error)
                this@AttachmentViewerFragment.binding.progressBar.visibility = View.GONE
            }
        }
        binding.viewModel = viewModel
    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel

    override fun onDestroyView() {
        // After destroy the WebView must not be used again; this runs before super.onDestroyView.
        with(binding.webView) {
            clearHistory()
            destroy()
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * The list travels as a Parcelable array under the keys that bindViewModel reads; index
         * should be inside the list.
         */
        fun openViewer(controller: NavController, attachments: List<Attachment>, index: Int) {
            controller.navigate(
                R.id.attachment_graph, Bundle().apply {
                    putParcelableArray("attachments", attachments.toTypedArray())
                    putInt("position", index)
                }
            )
        }
    }
}
