/*
 * Shows one DocumentsFile inside a WebView under a toolbar titled with the file name. Dirty bits
 * are 1 for the web client, 2 for the file and 4 for the first bind. executeBindings sets the
 * title when the file changes, and on any change configures the WebView and picks how to show the
 * URL. Video, audio and image extensions get a small inline HTML page loaded with loadData,
 * extensions in the wider viewer list go through the online document viewer, and any other URL is
 * loaded as is. Nothing is loaded when the file or its URL is null.
 */
package app.databinding3;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callbacks.DocumentIcons;
import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.springdale.R;
import com.google.android.material.appbar.MaterialToolbar;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DocumentWebViewBinding extends DocumentsDetailBinding {

    /**
     * The progress bar has no bound value and is found by id into slot 3.
     */
    public static final SparseIntArray viewIdIndices;

    static {
        viewIdIndices = new SparseIntArray();
        viewIdIndices.put(R.id.progressBar, 3);
    }

    public long dirtyFlags = -1L;

    public DocumentWebViewBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, viewIdIndices));
    }

    private DocumentWebViewBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (ProgressBar) bindings[3]
                , (MaterialToolbar) bindings[1]
                , (WebView) bindings[2]);

        ((ConstraintLayout) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        this.webView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 marks the first bind, so the title and web view are set up once even with no
            // file.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int opcode) {

        return false;
    }

    @Override
    public void setFile(DocumentsFile documentsFile) {

        this.file = documentsFile;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(9);

        this.requestRebind();
    }

    @Override
    public void setWebClient(WebViewClient client) {

        this.webClient = client;
        synchronized (this) {
            // A new client sets bit 1, which falls in mask 7, so the page is set up and loaded
            // again, but the title step under mask 6 is skipped.
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(35);

        this.requestRebind();
    }

    /** Escapes text placed into the generated HTML; null stays null. */
    private static String escapeHtml(String text) {
        // htmlEncode also turns quotes into entities, which stops a file name or URL from closing
        // the attribute it is written into.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    public void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String extension = null;
        WebViewClient client = webClient;
        DocumentsFile file = this.file;
        String fileName = null;
        String url = null;
        // Mask 7 is any of the three bits.
        long flagNot3 = dirtyFlags & 7L;
        if (flagNot3 != 0L) {
            if (file != null) {
                extension = file.getFileExtension();
                url = file.getUrl();
                fileName = file.getFileName();
            }
        }
        // Mask 6 is a file change or the first bind; a client change alone leaves the title as it
        // was.
        if ((dirtyFlags & 6L) != 0L) {
            this.toolbar.setTitle(fileName);
        }

        if (flagNot3 != 0L) {

            final WebView webView = this.webView;
            final List<String> videoExtensions = DocumentIcons.VIDEO_EXTENSIONS;

            // Without a URL the web view keeps whatever it showed before.
            if (url != null) {

                webView.setWebChromeClient(new WebChromeClient());
                // The client given through setWebClient may still be null here if it was never
                // set.
                webView.setWebViewClient(client);

                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
                // Lets the inline video and audio players start without a tap first.
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

                // extensions shown through the online document viewer
                ArrayList viewerExtensions = new ArrayList();

                List extensions = DocumentIcons.VIDEO_EXTENSIONS;
                viewerExtensions.addAll(extensions);
                extensions = DocumentIcons.AUDIO_EXTENSIONS;
                viewerExtensions.addAll(extensions);
                // Video and audio entries never reach the viewer check, because those extensions
                // are handled first, so in practice pdf and the document, spreadsheet and
                // presentation lists use the viewer.
                viewerExtensions.add("pdf");
                extensions = DocumentIcons.DOCUMENT_EXTENSIONS;
                viewerExtensions.addAll(extensions);
                extensions = DocumentIcons.SPREADSHEET_EXTENSIONS;
                viewerExtensions.addAll(extensions);
                extensions = DocumentIcons.PRESENTATION_EXTENSIONS;
                viewerExtensions.addAll(extensions);

                String lowerExtension = null;

                if (extension != null) {
                    Locale locale = Locale.getDefault();
                    // Lowercasing lets an extension such as "MP4" be compared in lower case
                    // against the lists.
                    lowerExtension = extension.toLowerCase(locale);
                }

                // Order matters: video, then audio, then image are tested before the viewer list,
                // which also holds the video and audio entries.
                boolean listed = CollectionsKt.contains(videoExtensions, lowerExtension);

                if (listed) {
                    StringBuilder html = new StringBuilder();
                    html.append("<html><head><style>\n");
                    html.append("video{\n");
                    html.append("  position: fixed;\n");
                    html.append("  max-width: 100%;\n");
                    html.append("  height: auto;\n");
                    html.append("}\n");
                    html.append("</style></head><body> <video id=\"");
                    // The file name becomes the video element's id and the extension forms the
                    // MIME type, so "mp4" gives "video/mp4".
                    html.append(escapeHtml(fileName));
                    html.append("\" preload=\"meta\" controls=\"\" playsinline=\"\">");
                    html.append("<source type=\"video/");
                    html.append(escapeHtml(extension));
                    html.append("\" src=\"");
                    html.append(escapeHtml(url));
                    html.append("\"></video></body></html>");

                    // The page itself is inline; the web view then fetches the media from the URL
                    // in the src attribute.
                    webView.loadData(html.toString(), "text/html", "utf-8");
                } else {
                    listed = CollectionsKt.contains(DocumentIcons.AUDIO_EXTENSIONS, lowerExtension);

                    if (listed) {
                        StringBuilder html = new StringBuilder();
                        html.append("<html><head><style>\n");
                        html.append("video{\n");
                        html.append("  position: fixed;\n");
                        html.append("  max-width: 100%;\n");
                        html.append("  height: auto;\n");
                        html.append("}\n");
                        html.append("</style></head><body> <audio controls preload=\"none\">\n  <source src=\"");
                        html.append(escapeHtml(url));
                        html.append("\" type=\"audio/");
                        // For "mp3" the source type becomes "audio/mp3".
                        html.append(escapeHtml(extension));
                        html.append("\">\n");
                        html.append("</audio></body></html>");

                        webView.loadData(html.toString(), "text/html", "utf-8");
                    } else {
                        listed = CollectionsKt.contains(DocumentIcons.IMAGE_EXTENSIONS, lowerExtension);

                        if (listed) {
                            StringBuilder html = new StringBuilder();
                            html.append("<html><head><style>\n");
                            html.append("img{\n");
                            html.append("  position: fixed;\n");
                            html.append("  max-width: 100%;\n");
                            html.append("  height: auto;\n");
                            html.append("}\n");
                            html.append("</style></head><body> <img src=\"");
                            html.append(escapeHtml(url));
                            html.append("\" class=\"center\">");
                            html.append("</body></html>");

                            webView.loadData(html.toString(), "text/html", "utf-8");
                        } else {
                            boolean viewable = CollectionsKt.contains(viewerExtensions, lowerExtension);

                            if (viewable) {
                                // The URL is encoded and appended as the viewer's query parameter.
                                webView.loadUrl("https://docs.google.com/viewerng/viewer?url=" + Uri.encode(url));
                            } else {
                                // Any other extension loads the file's URL directly in the web
                                // view.
                                webView.loadUrl(url);
                            }
                        }
                    }
                }
            }
        }
    }
}
