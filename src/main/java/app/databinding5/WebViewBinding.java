/*
 * Binds the attachment viewer screen to an AttachmentViewerViewModel and a WebViewClient: the
 * current attachment sets the toolbar title and what the WebView loads, two LiveData flags set the
 * visibility of the fab and back button, and clicks on those two step through attachments. Dirty
 * bits are 1 current attachment, 2 showFab, 4 showBackButton, 8 web client, 16 view model and 32
 * the first pass. onFieldChange and the two setters set bits; executeBindings copies and clears
 * them under the lock and redoes only the steps whose mask they hit.
 */
package app.databinding5;

import app.binding.util.BindingAdapters;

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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.branelor.springdale.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import app.attachments.ui.AttachmentViewerViewModel;
import app.attachments.ui.AttachmentViews;
import app.callback.RefreshCallback;
import app.attachments.model.Attachment2;
import kotlin.jvm.internal.Intrinsics;

public class WebViewBinding extends AttachmentViewerBinding implements RefreshCallback.Listener {

    /**
     * Only the progress bar is found by id, at slot 5; the other views come from layout binding
     * tags.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final FloatingActionButton fab;
    public final View.OnClickListener fabClickListener;
    public final View.OnClickListener backClickListener;

    static {
        viewIndexes.put(R.id.progressBar, 5);
    }

    public WebViewBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, viewIndexes));
    }

    private WebViewBinding(DataBindingComponent dataBindingComponent, View view, Object[] map) {
        // The 3 reserves local field slots for the LiveData ids 0–2 handled in onFieldChange.
        super(dataBindingComponent, view, 3, (FloatingActionButton) map[4], (ProgressBar) map[5], (MaterialToolbar) map[1], (WebView) map[2]);
        ((ConstraintLayout) map[0]).setTag(null);
        this.fab = (FloatingActionButton) map[3];
        this.fab.setTag(null);
        this.backButton.setTag(null);
        this.toolbar.setTag(null);
        this.webView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Source ids 1 and 2 are the values _internalCallbackInvoke branches on; both listeners
        // are attached only in the first pass.
        this.fabClickListener = new RefreshCallback(this, 1);
        this.backClickListener = new RefreshCallback(this, 2);
        // bit 32 requests the first full binding
        synchronized (this) {
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public void _internalCallbackInvoke(int sourceId) {
        // 1 the fab: the next attachment; 2 the back button: the previous one.
        if (viewModel != null) {
            // Any id other than 1 goes to previous, and with no view model a click does nothing.
            if (sourceId == 1) {
                viewModel.next();
            } else {
                viewModel.previous();
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // i is the local id from updateLiveDataRegistration: 0 current attachment, 1 showFab, 2
        // showBackButton.
        switch (i) {
            case 0:
                return onChangeViewModelCurrentAttachment((LiveData) obj, i2);
            case 1:
                return onChangeViewModelShowFab((MutableLiveData) obj, i2);
            case 2:
                return onChangeViewModelShowBackButton((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelCurrentAttachment(LiveData<Attachment2> liveData, int i) {
        // Only change id 0 sets the bit; any other id returns false.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowFab(MutableLiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowBackButton(MutableLiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AttachmentViewerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 lies in every mask in executeBindings, so a new view model re-reads all three
            // LiveData, retitles the toolbar and reloads the page.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setWebClient(WebViewClient webClient) {
        this.webClient = webClient;
        synchronized (this) {
            // Bit 8 is only in mask 57, so a new client reloads the WebView without touching the
            // title or the buttons.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WebViewClient webClient = this.webClient;
        AttachmentViewerViewModel viewModel = this.viewModel;
        // 57 = 32 + 16 + 8 + 1: the WebView is reloaded for a new attachment, client or view
        // model, or in the first pass.
        long attachmentFlags = 57 & j;
        Boolean showBackButton = null;
        Attachment2 attachment;
        String title;
        Boolean showFab;
        // 63 is all six bits; each mask below is its own bit plus 16 and 32, e.g. 50 = 32 + 16 + 2
        // for showFab.
        if ((j & 63) != 0) {
            if (attachmentFlags != 0) {
                LiveData<Attachment2> liveData;
                if (viewModel != null) {
                    liveData = viewModel.currentAttachment;
                } else {
                    liveData = null;
                }
                // Registers the attachment LiveData under id 0 so its changes reach onFieldChange
                // case 0; null drops the old registration.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    attachment = liveData.getValue();
                } else {
                    attachment = null;
                }
                // Example: after setWebClient alone j = 8, so the attachment is read for the
                // WebView but 8 & 49 is 0, leaving title null and the toolbar untouched.
                title = (j & 49) != 0 && attachment != null ? attachment.title : null;
            } else {
                attachment = null;
                title = null;
            }
            if ((j & 50) != 0) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.showFab;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    showFab = (Boolean) liveData.getValue();
                } else {
                    showFab = null;
                }
            } else {
                showFab = null;
            }
            if ((j & 52) != 0) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.showBackButton;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    showBackButton = (Boolean) liveData.getValue();
                }
            }
        } else {
            showBackButton = null;
            attachment = null;
            title = null;
            showFab = null;
        }
        if ((j & 50) != 0) {
            BindingAdapters.setVisibleIf(this.fab, showFab);
        }
        // Bit 32 is set only by the constructor, so the click listeners are attached once, in the
        // first pass.
        if ((j & 32) != 0) {
            this.fab.setOnClickListener(this.fabClickListener);
            this.backButton.setOnClickListener(this.backClickListener);
        }
        if ((j & 52) != 0) {
            BindingAdapters.setVisibleIf(this.backButton, showBackButton);
        }
        if ((j & 49) != 0) {
            this.toolbar.setTitle(title);
        }
        if (attachmentFlags != 0) {
            WebView view = this.webView;
            List<String> supportedTypes = AttachmentViews.supportedTypes;
            // These checks run in every pass that hits mask 57, the first included, so webClient
            // must be set by then or checkNotNullParameter throws.
            Intrinsics.checkNotNullParameter(view, "webView");
            Intrinsics.checkNotNullParameter(webClient, "webClient");
            // With no current attachment the WebView keeps whatever it showed before.
            if (attachment != null) {
                // Clients and settings are reapplied before every load, so a changed webClient
                // takes effect with the reload it triggers.
                view.setWebChromeClient(new WebChromeClient());
                view.setWebViewClient(webClient);
                view.getSettings().setJavaScriptEnabled(true);
                view.getSettings().setSupportZoom(true);
                view.getSettings().setBuiltInZoomControls(true);
                view.getSettings().setMediaPlaybackRequiresUserGesture(false);
                // types 0-4 open in the Google Docs viewer, type 5 is shown as an image, the rest load directly
                int ordinal = attachment.type.ordinal();
                if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3 && ordinal != 4) {
                    if (ordinal != 5) {
                        String url = attachment.url;
                        // A null url is loaded as an empty string rather than passed on.
                        view.loadUrl(url == null ? "" : url);
                    } else {
                        // htmlEncode escapes characters such as quotes and angle brackets so the
                        // url stays inside the src attribute of the generated page.
                        String imageUrl = attachment.url == null ? null : TextUtils.htmlEncode(attachment.url);
                        view.loadData(("<html><head><style>\nimg{\n  position: fixed;\n  max-width: 100%;\n  height: auto;\n}\n</style></head><body> <img src=\""
                                + imageUrl + "\" class=\"center\"></body></html>"), "text/html", "utf-8");
                    }
                } else {
                    // The url is percent-encoded and appended as the viewer's query value.
                    view.loadUrl("https://docs.google.com/viewerng/viewer?url=" + Uri.encode(attachment.url));
                }
            }
        }
    }
}
