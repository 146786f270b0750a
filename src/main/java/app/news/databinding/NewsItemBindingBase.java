/*
 * Declares the news details sheet binding's view references and its ui slot, leaving setUi to a
 * concrete subclass. setVariable maps the generic data binding call to setUi by id, and
 * invalidateAll schedules a new binding pass. The ten views are handed in by the constructor,
 * which the subclass calls.
 */
package app.news.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.news.ui.model.NewsUI;

/**
 * Base of the binding of layout news_detail_dialog_fragment (a news article's details sheet): its
 * cover, title, author with avatar and time ago, and the web view of its body; variable ui (BR id
 * 16).
 */
public abstract class NewsItemBindingBase extends ViewDataBinding {
    /**
     * The final view fields are assigned only in the constructor, each from the argument of the
     * same role, and never change afterwards.
     */
    @NonNull
    public final ConstraintLayout mAuthorLayout;
    @NonNull
    public final FrameLayout webViewContainer;
    @NonNull
    public final ImageView authorAvatar;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView mTextTitle;
    @NonNull
    public final TextView mTextAuthor;
    @NonNull
    public final TextView mTextTimeAgo;
    /**
     * The article body's web view sits inside webViewContainer, and both are exposed separately to
     * callers.
     */
    @NonNull
    public final WebView webView;

    /**
     * getUi returns only this field, so it is null until the setUi implementation stores an
     * article.
     */
    @Nullable
    protected NewsUI mUi;

    /**
     * localFieldCount is forwarded untouched to ViewDataBinding, and the remaining arguments fill
     * the view fields one to one.
     */
    protected NewsItemBindingBase(DataBindingComponent component, View root, int localFieldCount,
            ConstraintLayout authorLayout, FrameLayout webViewContainer, ImageView authorAvatar,
            ImageView coverImage, ConstraintLayout container, NestedScrollView scrollView, TextView textTitle,
            TextView textAuthor, TextView textTimeAgo, WebView webView) {
        super(component, root, localFieldCount);
        this.mAuthorLayout = authorLayout;
        this.webViewContainer = webViewContainer;
        this.authorAvatar = authorAvatar;
        this.coverImage = coverImage;
        this.container = container;
        this.scrollView = scrollView;
        this.mTextTitle = textTitle;
        this.mTextAuthor = textAuthor;
        this.mTextTimeAgo = textTimeAgo;
        this.webView = webView;
    }

    public abstract void setUi(@Nullable NewsUI ui);

    @Nullable
    public NewsUI getUi() {
        return mUi;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 16 is the only variable accepted. Passing a non-NewsUI object under it throws a
        // ClassCastException on the cast, and any other id yields false.
        if (16 == variableId) {
            setUi((NewsUI) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // This requests a rebind without marking which variables changed.
        requestRebind();
    }
}
