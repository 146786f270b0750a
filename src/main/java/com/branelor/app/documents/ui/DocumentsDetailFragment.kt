/*
 * Shows one document in a WebView and hides the progress bar once the page finishes loading or an
 * error is reported. Toolbar navigation and menu clicks go to listeners built from this fragment.
 * setupViews installs the WebViewClient before it binds the file, and onDestroyView tears the
 * WebView down before the base class releases the binding.
 */
package com.branelor.app.documents.ui

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.BaseFragment
import app.callbacks.CallbackDispatcher
import app.callbacks.DocumentsDetailArgs
import app.callbacks.ViewClickListener
import app.databinding3.DocumentsDetailBinding
import com.branelor.springdale.R

class DocumentsDetailFragment : BaseFragment<DocumentsDetailBinding>() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Navigation clicks go to a ViewClickListener and menu item clicks to a CallbackDispatcher,
     * both holding this fragment.
     */
    override fun onBindViewModel() = with(binding) {
        toolbar.setNavigationOnClickListener(
            ViewClickListener(this@DocumentsDetailFragment)
        )
        toolbar.setOnMenuItemClickListener(
            CallbackDispatcher(this@DocumentsDetailFragment)
        )
    }

    /**
     * Scoped to this fragment through the factory from BaseFragment, and also handed to the base
     * class by getBaseViewModel.
     */
    val viewModel: AssignmentDetailsViewModel by viewModels { viewModelFactory }
    val args: DocumentsDetailArgs by navArgs()

    override fun setupViews() = with(binding) {
        setWebClient(
            object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The bar is hidden on both the finish path and the error path, so it does not
                    // stay visible after a failed load.
                    binding.progressBar.visibility = View.GONE
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // onReceivedError with a request is reported for subresources as well, so one
                    // failing resource also hides the bar.
                    super.onReceivedError(view, request, error)
                    binding.progressBar.visibility = View.GONE
                }
            }
        )
        // Runs after setWebClient, so the client is already in place when the file is bound.
        setFile(args.file)
    }

    /**
     * The WebView history is cleared and the view destroyed before the base teardown lets the
     * binding go, and it must not be used again after this call.
     */
    override fun onDestroyView() {
        binding.webView.apply {
            clearHistory()
            destroy()
        }
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.documents_detail_fragment

    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel
}
