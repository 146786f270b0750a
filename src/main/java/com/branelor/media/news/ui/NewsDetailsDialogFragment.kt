/*
 * Shows one news article in a bottom sheet dialog. onCreate reads the article from the navigation
 * arguments and copies its gallery images into an array, before onCreateDialog or openGallery use
 * them. onCreateDialog inflates and binds the layout. It renders the article HTML in a WebView
 * with a prepended style block, or hides the WebView when there is no content. It loads the author
 * avatar and cover image with Glide. Taps on links open the web view graph. A tap on the cover
 * hands slide 0 to a click listener that can call openGallery.
 */
package com.branelor.media.news.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.util.resolveThemeAttribute
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.gallery.GalleryActivity
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.springdale.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.news.FabOnShowListener
import news.NewsDetailsArgs
import news.NewsDetailsClickListener
import news.NewsDetailsTouchListener
import app.news.databinding.NewsItemBinding as NewsDetailDialogBinding

class NewsDetailsDialogFragment : BottomSheetDialogFragment() {
    /**
     * Reads the fragment's arguments bundle lazily, on first access in onCreate.
     */
    private val navArgs: NewsDetailsArgs by navArgs()
    lateinit var newsArticle: NewsUI
    /**
     * Kept as an array because GalleryActivity.toNavDirections in openGallery takes Array<String>.
     */
    lateinit var imagesToGallery: Array<String>
    lateinit var binding: NewsDetailDialogBinding
    /**
     * Lateinit and not assigned here. onActivityResult dereferences it, so it must be set before a
     * result with code 111 arrives.
     */
    lateinit var fab: FloatingActionButton

    override fun getTheme(): Int = R.style.ThemeOverlay_Branelor_BottomSheetDialog_TransparentBg

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment's super implementation creates a BottomSheetDialog, which
        // makes this cast hold.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(requireContext(), R.layout.news_detail_dialog_fragment, null)
        // The !! throws if the inflated layout is not a data binding layout.
        binding = DataBindingUtil.bind<NewsDetailDialogBinding>(view)!!
        dialog.setContentView(view)
        // view.parent is only non-null after setContentView, so this must come after it.
        // BottomSheetBehavior.from throws if that parent carries no bottom sheet behaviour.
        val parent = view.parent as View
        BottomSheetBehavior.from(parent)
        dialog.setOnShowListener(
            FabOnShowListener(
                this
            )
        )
        binding.apply {
            // newsArticle is already set here because onCreate runs before onCreateDialog.
            setUi(this@NewsDetailsDialogFragment.newsArticle)
            coverImage.setOnClickListener(
                NewsDetailsClickListener(
                    this@NewsDetailsDialogFragment,
                    0
                )
            )

            if (!this@NewsDetailsDialogFragment.newsArticle.content.isNullOrEmpty()) {
                webView.settings.javaScriptEnabled = true
                webView.webViewClient = object : WebViewClient() {
                    // Returning true stops the WebView from loading the URL itself. Each link is
                    // instead passed to the web view destination, with an empty second argument.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                        val wvbuilder =
                            WebViewFragment.argsFactory.createArgs(
                                url,
                                ""
                            )
                        this@NewsDetailsDialogFragment.findNavController().navigate(
                            R.id.webview_fragment_nav_graph,
                            wvbuilder
                        )
                        return true

                    }
                }
                val colorString = "#" + Integer.toHexString(
                    requireContext().resolveThemeAttribute(
                        R.attr.colorPrimary
                    )
                )

                // substring(3) drops "#" and the two alpha digits, leaving "1a73e8", and "#" goes
                // back in front. This assumes the colour's alpha byte is not zero, otherwise the hex
                // string is shorter and the slice is off. The style block goes before the article
                // body so it applies to the content.
                val head =
                    "<style> a { color: #" + colorString.substring(3) + " !important; overflow-wrap: break-word;} iframe {display: inline; height: auto; width: 100%; }" +
                            " body { display: block; margin: 0px; } img{max-width:100%; height:auto !important; width:auto !important;} table { \n" +
                            "  width: 95%; \n" +
                            "  height: fit-content; \n" +
                            "  table-layout: fixed; \n" +
                            "  overflow-y: scroll; \n" +
                            "  border-collapse: collapse; \n" +
                            "  border: 1px solid #000; \n" +
                            "  word-wrap: break-word;\n" +
                            "} \n" +
                            "tr, td, th { \n" +
                            "  border: 1px solid #000;\n" +
                            "  padding: 15px 20px; \n" +
                            "  vertical-align: top; \n" +
                            "}" +
                            " </style>"

                // Kotlin's toByteArray encodes as UTF-8, matching the charset declared in the MIME
                // type given to loadData.
                val encodedHtml = Base64.encodeToString(
                    (head + this@NewsDetailsDialogFragment.newsArticle.content).toByteArray(),
                    Base64.NO_PADDING
                )

                webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64")
                webView.visibility = View.VISIBLE
            } else {
                // Null or empty content removes the WebView from the layout entirely.
                webView.visibility = View.GONE
            }

            // Installed whether or not content was loaded; the listener receives the fragment
            // itself.
            webView.setOnTouchListener(
                NewsDetailsTouchListener(
                    this@NewsDetailsDialogFragment
                )
            )

            // circleCropTransform crops the avatar to a circle.
            Glide.with(this@NewsDetailsDialogFragment)
                .load(this@NewsDetailsDialogFragment.newsArticle.author_avatar)
                .apply(RequestOptions.circleCropTransform()).into(authorAvatar)

            // isNullOrBlank treats null, empty and whitespace-only cover URLs alike. Each swaps in
            // a background drawable and hides the cover view.
            if (this@NewsDetailsDialogFragment.newsArticle.cover_image.isNullOrBlank()) {
                container.setBackgroundResource(R.drawable.news_detail_background)
                coverImage.visibility = View.GONE
            } else {
                // CenterCrop runs before the corner rounding. Only the top-left and top-right
                // corners get a 14dp radius, converted to pixels: at density 2.0 that is 28px,
                // with the bottom corners left square.
                Glide.with(view.context)
                    .load(this@NewsDetailsDialogFragment.newsArticle.cover_image)
                    .transform(
                        CenterCrop(),
                        GranularRoundedCorners(
                            14f * view.resources.displayMetrics.density,
                            14f * view.resources.displayMetrics.density, 0f, 0f
                        )
                    )
                    .into(coverImage)
            }
        }

        return dialog
    }

    /**
     * Navigates to the gallery with every image of the article, starting at startSlideNumber. The
     * cover click passes 0.
     */
    fun openGallery(startSlideNumber: Int) {
        findNavController().navigate(
            GalleryActivity.toNavDirections(
                R.id.action_newsDetailsFragment_to_Gallery,
                imagesToGallery,
                startSlideNumber
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code is ignored.
        if (requestCode == 111) {
            fab.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateDialog, so both lateinit fields are ready when the dialog is built.
        newsArticle = navArgs.newsArticle
        imagesToGallery = newsArticle.gallery_images.toTypedArray()
    }
}
