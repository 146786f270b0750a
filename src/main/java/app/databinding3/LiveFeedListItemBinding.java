/*
 * Binds one live feed row to a LiveFeedItem and a ListenerHolder. The setters mark dirty bits and
 * request a rebind. executeBindings rewrites title, text, date and pager only when the post
 * changed or a full pass is due, and gives the pager a fresh gallery adapter built from the post's
 * photo urls. Separately, the constructor hooks the ViewPager2's inner RecyclerView so each page
 * gets a click listener when attached. A click reads the current post and listeners at tap time
 * and hands the urls and page position to onGalleryOpen.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.springdale.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textview.MaterialTextView;

import app.binding.util.BindingAdapters;
import app.binding.util.ListenerHolder;
import app.home.feed.EventsGalleryAdapter;
import app.live_feed.items.LiveFeedItem;

/**
 * Binding of layout live_feed_list_item (a live feed post row): item (BR id 14) fills the texts
 * and shows the photo pager only when the post has photos; a tap on a photo opens the gallery
 * through listeners (BR id 26) at that photo.
 */
public class LiveFeedListItemBinding extends ViewDataBinding {
    /**
     * The pager has no binding expression, so it is found by id into slot 4. Slots 0 to 3 come
     * from layout tags.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.vp_live_feed_list_item_media, 4);
    }

    @NonNull
    public final MaterialTextView title;
    @NonNull
    public final MaterialTextView text;
    @NonNull
    public final TimeAgo date;
    @NonNull
    public final ViewPager2 pager;

    @Nullable
    protected LiveFeedItem mItem;
    @Nullable
    protected ListenerHolder<LiveFeedItem> mListeners;

    /**
     * Bits: 0x1 means a new post, 0x2 means new listeners, and 0x4 means a full pass.
     */
    public long mDirtyFlags = -1;

    public LiveFeedListItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, VIEW_IDS));
    }

    private LiveFeedListItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Zero observable slots, since nothing here is registered for change callbacks. That is
        // why onFieldChange always returns false.
        super(component, view, 0);
        this.title = (MaterialTextView) bindings[1];
        this.text = (MaterialTextView) bindings[2];
        this.date = (TimeAgo) bindings[3];
        this.pager = (ViewPager2) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.title.setTag(null);
        this.text.setTag(null);
        this.date.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Relies on ViewPager2 keeping its internal RecyclerView as child 0. The cast fails if
        // that child is anything else.
        final RecyclerView pages = (RecyclerView) this.pager.getChildAt(0);
        pages.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View page) {
                // The listener is set on each attach, so recycled pages get it too. The position
                // is read at click time, so it matches what the page currently shows. NO_POSITION
                // (-1) is filtered in openGallery.
                page.setOnClickListener(v -> openGallery(pages.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View page) {
            }
        });
        synchronized (this) {
            // Full-pass bit, so the first executeBindings fills every view.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /** The binding of a row view already inflated from live_feed_list_item. */
    @NonNull
    public static LiveFeedListItemBinding bind(@NonNull View view) {
        return (LiveFeedListItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.live_feed_list_item);
    }

    /**
     * Sets 0x1, which passes the 0x5 mask in executeBindings.
     */
    public void setItem(@Nullable LiveFeedItem item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Nullable
    public LiveFeedItem getItem() {
        return mItem;
    }

    /**
     * Bit 0x2 is outside the 0x5 mask, so a new holder triggers no view updates. openGallery reads
     * it on the next tap.
     */
    public void setListeners(@Nullable ListenerHolder<LiveFeedItem> listeners) {
        this.mListeners = listeners;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Nullable
    public ListenerHolder<LiveFeedItem> getListeners() {
        return mListeners;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 14 is the post and 26 is the listeners, and any other id returns false. The listeners
        // cast is unchecked on its type argument.
        if (14 == variableId) {
            setItem((LiveFeedItem) variable);
        } else if (26 == variableId) {
            setListeners((ListenerHolder<LiveFeedItem>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot-and-clear under the lock, so changes arriving during the pass schedule a
            // new one.
            this.mDirtyFlags = 0;
        }
        LiveFeedItem item = this.mItem;
        // 0x5 is a new post or the initial pass; a null post clears the texts and hides the pager.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setText(this.title, item != null ? item.title : null);
            BindingAdapters.setTextOrHide(this.text, item != null ? item.text : null);
            BindingAdapters.setTextOrHide(this.date, item != null ? item.date : null);
            // Shown only for a non-null post with at least one photo. For example, a post with
            // zero media hides the pager and leaves its old adapter in place.
            BindingAdapters.setVisibleIf(this.pager, item != null && !item.media.isEmpty());
            if (item != null && !item.media.isEmpty()) {
                // A new adapter is built on each qualifying pass. Glide.with(view) ties the image
                // requests to the lifecycle of the view's host.
                this.pager.setAdapter(new EventsGalleryAdapter(photoUrls(item), Glide.with(this.pager)));
            }
        }
    }

    /** The post's photo urls, in order. */
    private static String[] photoUrls(LiveFeedItem item) {
        // For example, three media entries give three urls in the same order, so a pager position
        // indexes straight into this array.
        String[] urls = new String[item.media.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = item.media.get(i).url;
        }
        return urls;
    }

    private void openGallery(int position) {
        LiveFeedItem item = this.mItem;
        ListenerHolder<LiveFeedItem> listeners = this.mListeners;
        // Nothing happens when there is no post, the page is not in the adapter (position -1),
        // there is no holder, or no callback is set.
        if (item != null && position >= 0 && listeners != null && listeners.getOnGalleryOpen() != null) {
            // For example, tapping the second page passes this post's urls and position 1.
            listeners.getOnGalleryOpen().invoke(photoUrls(item), position);
        }
    }
}
