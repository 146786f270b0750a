/*
 * Decides, for each URL a WebView is about to load, whether to hand it to another app or let the
 * WebView load it. Dial links, PDFs, some map and photo links and intent-scheme URIs are sent out
 * through the activity, while other http and https pages stay in the WebView. Returning true means
 * the WebView does not load the URL itself; returning false lets it proceed. Several branches also
 * finish the activity after opening the chooser.
 */
package app.binding.util

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.branelor.springdale.R
import java.net.URISyntaxException

class ExternalLinkWebViewClient(
    val activity: Activity,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return when {
            url.startsWith("tel:") -> {
                activity.apply {
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse(url)
                    }
                    startActivity(intent)
                }
                true
            }
            // Matches ".pdf" at the end in any letter case, or ".co/" anywhere in the URL, and
            // opens it with an external viewer.
            url.endsWith(".pdf", true) || url.contains(".co/") -> {
                activity.apply {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                true
            }
            url.startsWith("https://") || url.startsWith("http://") -> {
                when {
                    url.startsWith("https://www.google.com/maps/") -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        activity.startActivity(Intent.createChooser(intent, "Open with"))
                        // The hosting activity is closed once the chooser is started, so the user
                        // does not come back to it.
                        activity.finish()
                    }
                    url.startsWith("https://photos.google.com/") -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        activity.startActivity(Intent.createChooser(intent, "Open with"))
                        activity.finish()
                    }
                    else -> return false
                }
                true
            }
            else -> {
                // Other schemes are read as intent URIs; malformed input is treated as yielding
                // no intent.
                val parsedIntent = try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    null
                }
                // return inside this let exits shouldOverrideUrlLoading, so the false below is
                // reached only when parsing failed.
                parsedIntent?.let { intent ->
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing component and selector leaves the intent to be resolved only by its
                    // action, category and data, not sent to a component the URI names.
                    intent.component = null
                    intent.selector = null
                    val packageManager = activity.packageManager
                    val info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    return if (info != null) {
                        // Start activity chooser.
                        activity.let {
                            it.startActivity(Intent.createChooser(intent, it.getString(R.string.open_with)))
                            it.finish()
                        }
                        true
                    } else {
                        // When no activity can take the intent, a fallback URL carried as an extra
                        // is loaded in this WebView; the URL is reported as handled whether or not
                        // a fallback exists.
                        val fallbackUrl = intent.getStringExtra(activity.getString(R.string.fallback_url))
                        if (!fallbackUrl.isNullOrEmpty()) {
                            view.loadUrl(fallbackUrl ?: "")
                        }
                        true
                    }
                }
                false
            }
        }
    }
}
