/*
 * Hosts a JavaScript-enabled WebView whose page comes from a DetailViewModel, with tabs that
 * report their position back to that view model. File uploads take an activity round trip:
 * onShowFileChooser stores the WebView's callback and launches the chooser intent under request
 * code 100, then onActivityResult answers that callback and clears it. The WebView and its timers
 * are paused in onPause and onStop and resumed in onResume. Back presses step through the WebView
 * history first.
 */
package com.branelor.media.pages.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.binding.util.BackPressHandler
import app.binding.util.BaseFragment
import app.binding.util.AssignmentDetailsViewModel
import app.binding.util.ExternalLinkWebViewClient
import com.branelor.springdale.R
import com.google.android.material.tabs.TabLayout
import pages.DetailObserver
import pages.DetailViewModel
import ui.webdetail.DetailBindingBase

class PagesFragment : BaseFragment<DetailBindingBase>(), BackPressHandler {
    companion object {
        const val defaultTabIndex = 0
    }

    /**
     * At most one upload callback is held at a time; it is non-null only between a launched
     * chooser and its result.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private val viewModel: DetailViewModel by viewModels { viewModelFactory }

    override fun getLayoutId(): Int =
        R.layout.pages_fragment

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        binding.webView.settings.domStorageEnabled = true

        binding.webView.webViewClient = ExternalLinkWebViewClient(requireActivity())
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {

                // Ensure no pending calls exist on this callback
                if (this@PagesFragment.filePathCallback != null) {
                    // Answering with null cancels the earlier request, so the page that started it
                    // is not left waiting for an answer.
                    this@PagesFragment.filePathCallback!!.onReceiveValue(null)
                }
                this@PagesFragment.filePathCallback = filePathCallback

                val intent = fileChooserParams?.createIntent()

                return if (intent != null) {
                    startActivityForResult(intent, 100)
                    true
                } else {
                    // Without an intent nothing will answer the callback, so it is dropped, and
                    // returning false tells the WebView that this callback will not be invoked.
                    this@PagesFragment.filePathCallback = null
                    Toast.makeText(
                        activity?.applicationContext,
                        resources.getString(R.string.file_chooser_error),
                        Toast.LENGTH_LONG
                    ).show()
                    false
                }
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.onTabSelected(tab.position)
            }

            // Only new selections reach the view model; reselecting or leaving a tab changes
            // nothing.
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        viewModel.webPagePageActionItemStream.observe(
            viewLifecycleOwner,
            DetailObserver(this, 0)
        )

        viewModel.tabLayoutVisibilityStream.observe(
            viewLifecycleOwner,
            DetailObserver(this, 1)
        )

        viewModel.urlStringStream.observe(
            viewLifecycleOwner,
            DetailObserver(this, 2)
        )
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun getBaseViewModel(): AssignmentDetailsViewModel = viewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            // With no pending callback there is nothing to answer.
            if (null == filePathCallback) {
                return
            }
            // parseResult turns the result code and intent into the chosen Uris, or null when
            // nothing was picked; either way the callback is answered once and then cleared.
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    data
                )
            )
            filePathCallback = null
        }
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers acts on the whole process and pauses JavaScript timers for every WebView, so
        // resumeTimers in onResume must balance it.
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    override fun onStop() {
        super.onStop()
        // Repeats the onPause steps so the WebView stays paused whenever the fragment is stopped.
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.resumeTimers()
    }

    override fun onBackPressed(): Boolean =
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            false
        } else true

}
