/*
 * Binds one news row by tracking three dirty bits. Setters record which variable changed and ask
 * for a rebind, and executeBindings later reads and clears the bits under a lock to decide what to
 * redraw. The click listener is attached only on a full pass, and it reads the current article and
 * listener holder at click time. Because of this, a new holder needs no rebind.
 */
package app.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.media.news.ui.model.NewsUI;
import com.branelor.springdale.R;
import com.google.android.material.textview.MaterialTextView;

import app.binding.util.BindingAdapters;
import app.binding.util.ListenerHolder;
import kotlin.jvm.functions.Function1;

/**
 * Binding of layout news_list_item (a news article row): news (BR id 25) fills the title, author
 * and time ago, and a click on the row calls listeners' (BR id 26) onItemClick with it.
 */
public class NewsListItemBinding extends ViewDataBinding implements View.OnClickListener {
    /**
     * Views 0 to 3 are found through the layout's binding tags, which the constructor clears
     * afterwards. The two images are not bound in executeBindings, so they are located by id into
     * slots 4 and 5.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.iv_news_list_item_author_avatar, 4);
        VIEW_IDS.put(R.id.iv_news_list_item_cover, 5);
    }

    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final MaterialTextView title;
    @NonNull
    public final MaterialTextView author;
    @NonNull
    public final TimeAgo timeAgo;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView coverImage;

    @Nullable
    protected NewsUI mNews;
    @Nullable
    protected ListenerHolder<NewsUI> mListeners;

    /**
     * The bits are 0x1 for a new article, 0x2 for new listeners, and 0x4 for a full pass. The -1
     * value lasts only until the constructor sets 0x4.
     */
    public long mDirtyFlags = -1;

    public NewsListItemBinding(DataBindingComponent component, View view) {
        // The bindings array has 6 slots, one for each view field below.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, VIEW_IDS));
    }

    private NewsListItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.layout = (ConstraintLayout) bindings[0];
        this.title = (MaterialTextView) bindings[1];
        this.author = (MaterialTextView) bindings[2];
        this.timeAgo = (TimeAgo) bindings[3];
        this.avatar = (ImageView) bindings[4];
        this.coverImage = (ImageView) bindings[5];
        this.layout.setTag(null);
        this.title.setTag(null);
        this.author.setTag(null);
        this.timeAgo.setTag(null);
        // Stores this binding in the root view's dataBinding tag so it can be looked up from the
        // view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x4 is the initial pass, which also attaches the click listener once.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setNews(@Nullable NewsUI news) {
        this.mNews = news;
        synchronized (this) {
            // For example, setNews before the first pass leaves 0x4 | 0x1 = 0x5, and that single
            // pass draws the texts once.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Nullable
    public NewsUI getNews() {
        return mNews;
    }

    public void setListeners(@Nullable ListenerHolder<NewsUI> listeners) {
        this.mListeners = listeners;
        synchronized (this) {
            // Bit 0x2 is set but never tested in executeBindings, because onClick reads mListeners
            // itself.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Nullable
    public ListenerHolder<NewsUI> getListeners() {
        return mListeners;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 25 and 26 are the only ones accepted. The listeners cast is unchecked, so a wrongly
        // typed holder fails only when it is used.
        if (25 == variableId) {
            setNews((NewsUI) variable);
        } else if (26 == variableId) {
            setListeners((ListenerHolder<NewsUI>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This resets to 0x4 alone and drops any 0x1 or 0x2. That is enough, because 0x4 by
            // itself redraws the texts and reattaches the click listener.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit waits for executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, nothing observable is registered, so no field change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setter running meanwhile sets fresh bits
            // for the next pass instead of losing them.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NewsUI news = this.mNews;
        // 0x5 is a new article or the initial pass; a null article clears the texts.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setText(this.title, news != null ? news.title : null);
            BindingAdapters.setTextOrHide(this.author, news != null ? news.author : null);
            BindingAdapters.setTextOrHide(this.timeAgo, news != null ? news.getTime_ago() : null);
        }
        // For a plain article change (dirtyFlags 0x1) only the texts are updated, and the listener
        // set on the full pass stays in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.layout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when there is no article, no holder, or no onItemClick in the
        // holder.
        NewsUI news = this.mNews;
        ListenerHolder<NewsUI> listeners = this.mListeners;
        Function1<NewsUI, kotlin.Unit> onItemClick = listeners != null ? listeners.getOnItemClick() : null;
        if (news != null && onItemClick != null) {
            onItemClick.invoke(news);
        }
    }
}
