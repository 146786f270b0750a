/*
 * Abstract base holding a home feed news row's three views, its ArticleItem and its
 * EventsViewModel. Subclasses implement both setters and the binding pass. setVariable routes the
 * two BR ids to those setters. The static inflate methods build the concrete
 * NewsArticleItemBinding from its layout through the data binding library.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.home.feed.EventsViewModel;
import app.rooms.mapping.ArticleItem;
import com.branelor.springdale.R;

/**
 * Base of the binding of layout home_feed_list_news_item (a news article row of the home feed):
 * article (BR id 14) and feedViewModel (BR id 34).
 */
public abstract class NewsArticleItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout itemContainer;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;

    /**
     * Only subclass setArticle assigns this, and getArticle returns it.
     */
    @Nullable
    protected ArticleItem mArticle;
    @Nullable
    protected EventsViewModel mFeedViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers.
     */
    protected NewsArticleItemBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ConstraintLayout itemContainer, ImageView image, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemContainer = itemContainer;
        this.image = image;
        this.text = text;
    }

    public abstract void setArticle(@Nullable ArticleItem article);

    @Nullable
    public ArticleItem getArticle() {
        return mArticle;
    }

    public abstract void setFeedViewModel(@Nullable EventsViewModel feedViewModel);

    @Nullable
    public EventsViewModel getFeedViewModel() {
        return mFeedViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 14 is the article and 34 is the feed view model. A wrong value type fails the cast, and
        // an unknown id returns false.
        if (14 == variableId) {
            setArticle((ArticleItem) variable);
        } else if (34 == variableId) {
            setFeedViewModel((EventsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind, so what is refreshed depends on the subclass's executeBindings.
        requestRebind();
    }

    @NonNull
    public static NewsArticleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewsArticleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The unchecked cast requires the library to map this layout to NewsArticleItemBinding.
        return ViewDataBinding.<NewsArticleItemBinding>inflateInternal(inflater, R.layout.home_feed_list_news_item, root,
                attachToRoot, component);
    }
}
