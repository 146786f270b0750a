/*
 * Binds one news article row, whose only binding work is attaching a click listener to the item
 * container on the first pass. A click builds a NewsUI from the article stored on the binding and
 * hands a navigation action to the home news details screen to the feed view model. The setters
 * only store values and mark bits, and onClick reads those values when tapped.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.news.ui.model.NewsUI;
import com.branelor.springdale.R;

import java.util.List;

import app.binding.util.AssignmentDetailsViewModel;
import app.listeners.BindingClickListener;
import app.rooms.mapping.ArticleItem;
import app.home.feed.EventsViewModel;
import app.home.feed.ActionHomeFragmentToNewsDetailsFragment;

public class NewsArticleItemBinding extends NewsArticleItemBindingBase implements BindingClickListener.Listener {
    /**
     * Only the image and the context text are found by id, in slots 1 and 2; slot 0 is the item
     * container.
     */
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;
    public final View.OnClickListener mCallback;

    static {
        VIEW_IDS = new SparseIntArray();

        VIEW_IDS.put(R.id.iv_home_news_article_image, 1);
        VIEW_IDS.put(R.id.tv_home_news_article_context_text, 2);
    }

    public NewsArticleItemBinding(DataBindingComponent component, View view) {
        // Three slots cover the container and the two views in VIEW_IDS.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, VIEW_IDS));
    }

    private NewsArticleItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 0 means no observed fields, so onFieldChange always returns false.
        super(component, view, 0,
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.itemContainer.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // One listener, created with this binding and id 1, is shared for the binding's lifetime.
        this.mCallback = new BindingClickListener(this, 1);
        synchronized (this) {
            // 0x4 is the only bit executeBindings tests, so the listener is attached on the first
            // pass only.
            this.mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setArticle(ArticleItem article) {
        // Bit 0x1 is not tested in executeBindings; onClick reads mArticle at click time.
        this.mArticle = article;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setFeedViewModel(EventsViewModel feedViewModel) {
        this.mFeedViewModel = feedViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0;
        }
        if ((dirtyFlags & 0x4l) != 0) {
            this.itemContainer.setOnClickListener(this.mCallback);
        }
    }

    @Override
    public final void onClick(int viewId, View v) {
        ArticleItem article = this.mArticle;
        // The feed view model is read into an AssignmentDetailsViewModel variable, and its
        // navigate method receives the action.
        AssignmentDetailsViewModel presenter = this.mFeedViewModel;

        boolean presenterCondition = (presenter != null)
                ? true : false;
        // Only a missing feed view model stops the click.
        if (presenterCondition) {
            // Copies the article's fields in the order the NewsUI constructor takes them, from id
            // through author avatar.
            NewsUI newsArticle = new NewsUI(article.id, article.title, article.subtitle, article.html,
                    article.imageUrl, article.imageAltText, article.date, article.author, article.url,
                    article.galleryImages, article.authorAvatar);
            // Wraps the NewsUI in the action to the news details screen.
            presenter.navigate(new ActionHomeFragmentToNewsDetailsFragment(newsArticle));
        }
    }
}
