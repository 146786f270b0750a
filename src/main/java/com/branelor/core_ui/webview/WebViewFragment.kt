/*
 * Shows either a web page or an HTML fragment passed in its arguments. A url argument that starts
 * with http is loaded directly. Any other value is treated as markup: it is prefixed with a style
 * header tinted by the theme's primary color, Base64 encoded and loaded as data. The toolbar shows
 * the title argument and routes navigation clicks to a ViewClickListener.
 */
package com.branelor.core_ui.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Base64
import android.webkit.WebSettings
import androidx.core.os.bundleOf
import app.ui.bindings.WebViewBindingBase
import app.callbacks.ViewClickListener
import com.branelor.springdale.R
import app.binding.util.resolveThemeAttribute
import app.binding.util.PlainBindingFragment
import app.webview.UrlOverrideWebViewClient
import java.nio.charset.Charset

class WebViewFragment : PlainBindingFragment<WebViewBindingBase>() {

    override fun getLayoutId() = R.layout.webview_fragment

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        // A missing url becomes an empty string, which takes the HTML branch and loads only the
        // style header.
        val url = arguments?.getString("url").orEmpty()
        binding.wvWebViewFragment.settings.javaScriptEnabled = true
        binding.wvWebViewFragment.settings.apply {
            // Pinch zoom works without on-screen buttons, and the wide viewport with overview mode
            // fits pages to the screen width.
            builtInZoomControls = true
            displayZoomControls = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        // handleUrl is given the initial url before any load starts.
        binding.wvWebViewFragment.webViewClient =
            UrlOverrideWebViewClient(requireActivity()).apply {
                handleUrl(binding.wvWebViewFragment, url, false)
            }

        if (url.startsWith("http")) {
            binding.wvWebViewFragment.loadUrl(url)
        } else {
            // Drops the '#' and the alpha byte, leaving the RGB hex digits
            val cssColor = "#${Integer.toHexString(
                requireContext().resolveThemeAttribute(R.attr.colorPrimary)
            )}".substring(3)
            // The CSS colors and wraps links, and scales images and iframes to the page width.
            val header = """<meta name="viewport" content="initial-scale=1.0" /><style> """ +
                    "a { color: $cssColor !important; overflow-wrap: break-word;} " +
                    "iframe { display: inline; height: auto; width: 100%; } " +
                    "body { display: block; margin: 0px;} " +
                    "img { max-width:100%; height:auto !important; width:auto !important;} " +
                    "</style>"
            val pageWithStyle = header + url
            val encodedHtml = Base64.encodeToString(
                pageWithStyle.toByteArray(Charset.forName("UTF-8")),
                Base64.NO_PADDING
            )
            binding.wvWebViewFragment.loadData(encodedHtml, "text/html; charset=utf-8", "base64")
        }
        // Without a title the toolbar falls back to the url argument, which in the HTML branch is
        // the markup itself.
        binding.toolbar.title = arguments?.getString("title") ?: url
        binding.toolbar.setNavigationOnClickListener(ViewClickListener(this))
    }

    companion object argsFactory {
        /**
         * Keys here must match those read in setupViews.
         */
        fun createArgs(url: String, title: String): Bundle =
            bundleOf("url" to url, "title" to title)
    }
}
