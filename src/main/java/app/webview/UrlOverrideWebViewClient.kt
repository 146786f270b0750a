/*
 * Decides which URLs a WebView loads itself and which are handed to other apps. handleUrl returns
 * true when it has taken a URL over, so the WebView does not load it, and false to let loading go
 * on. shouldOverrideUrlLoading calls it with direct set to true. The flag only matters for
 * PDF-style links, where false also finishes the activity before the viewer starts. Map and photo
 * links, and intent URIs that resolve to an app, are opened through a chooser and then finish the
 * hosting activity.
 */
package app.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.branelor.springdale.R
import java.net.URISyntaxException

class UrlOverrideWebViewClient(private val activity: Activity) : WebViewClient() {

    @SuppressLint("QueryPermissionsNeeded")
    fun handleUrl(view: WebView, url: String, direct: Boolean): Boolean {
        when {
            // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
            // permission.
            url.startsWith("tel:") -> {
                activity.startActivity(Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse(url)
                })
            }
            url.endsWith(".pdf", true) || url.contains(".co/") -> {
                if (!direct) {
                    activity.finish()
                }
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            // Only the two Google prefixes below are sent out. Any other http or https URL returns
            // false, so the WebView loads it.
            url.startsWith("https://") || url.startsWith("http://") -> {
                when {
                    url.startsWith("https://www.google.com/maps/") -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        activity.startActivity(
                            Intent.createChooser(
                                intent,
                                "Open with"
                            )
                        )
                        activity.finish()
                        return true
                    }
                    url.startsWith("https://photos.google.com/") -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        activity.startActivity(
                            Intent.createChooser(
                                intent,
                                "Open with"
                            )
                        )
                        activity.finish()
                        return true
                    }
                    else -> return false
                }
            }
            else -> {
                // Non-web schemes such as intent: URIs are parsed into an Intent; a malformed URI
                // yields none and is left to the WebView.
                val intent = try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    null
                }
                // The action is forced to VIEW and BROWSABLE is added. Clearing component and
                // selector leaves the target to be picked by resolution, not by names written in
                // the URI.
                if (intent != null) {
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    when {
                        // Resolution uses MATCH_DEFAULT_ONLY, the same filter that startActivity
                        // applies to implicit intents.
                        activity.packageManager.resolveActivity(
                            intent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        ) != null -> {
                            activity.startActivity(
                                Intent.createChooser(
                                    intent,
                                    activity.getString(R.string.open_with)
                                )
                            )
                            activity.finish()
                        }
                        else -> {
                            // The extra's key comes from a string resource. The fallback is loaded
                            // only when isWebUrl finds an http or https scheme.
                            val fallbackUrl =
                                intent.getStringExtra(activity.getString(R.string.fallback_url))
                            if (!fallbackUrl.isNullOrEmpty() && isWebUrl(fallbackUrl)) {
                                view.loadUrl(fallbackUrl)
                            }
                        }
                    }
                    // True is returned whether or not an app resolved, so the WebView never loads
                    // the intent URI itself, even when there is no usable fallback.
                    return true
                }
            }
        }
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrl(view, url, true)
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase()
        return scheme == "https" || scheme == "http"
    }
}
